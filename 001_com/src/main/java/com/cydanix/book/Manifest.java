/*
 * Collects the application's custom permission names as string constants, so code can refer to
 * them by field instead of repeating the literal; each value starts with the application id.
 */
package com.cydanix.book;

public final class Manifest {
  /**
   * Each name is a static final String, so callers inline its value when they are compiled.
   */
  public static final class Permission {
    public static final java.lang.String PUSH_MESSAGE="com.sellaro.iaashow.push.permission.MESSAGE";

    public static final java.lang.String C2D_MESSAGE="com.sellaro.iaashow.permission.C2D_MESSAGE";

    public static final java.lang.String TT_PANGOLIN="com.sellaro.iaashow.openadsdk.permission.TT_PANGOLIN";

    public static final java.lang.String KW_SDK_BROADCAST="com.sellaro.iaashow.permission.KW_SDK_BROADCAST";

    public static final java.lang.String PROCESS_PUSH_MSG="com.sellaro.iaashow.permission.PROCESS_PUSH_MSG";

    public static final java.lang.String PUSH_PROVIDER="com.sellaro.iaashow.permission.PUSH_PROVIDER";

    public static final java.lang.String PUSH_WRITE_PROVIDER="com.sellaro.iaashow.permission.PUSH_WRITE_PROVIDER";

    public static final java.lang.String MIPUSH_RECEIVE="com.sellaro.iaashow.permission.MIPUSH_RECEIVE";
  }
}
