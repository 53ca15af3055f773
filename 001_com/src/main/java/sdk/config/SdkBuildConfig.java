/*
 * Build constants for debug mode, build type, security mode, protocol and version tags. As
 * compile-time constants they are inlined into callers, which must be recompiled after any change.
 */
package sdk.config;

public final class SdkBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.alipay.sdk";
    public static final String BUILD_TYPE = "release";
    public static final String SECURITY_MODE = "secOnly";
    public static final int PROTOCOL_VERSION = 1;
    public static final String VERSION = "15.7.9";
    public static final String GIT_REVISION = "fb04ffb-clean";
    public static final String RELEASE_VERSION = "15.7.9";
    public static final String SDK_TAG = "h.a.3.7.9";
}
