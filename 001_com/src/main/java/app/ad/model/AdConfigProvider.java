/*
 * Declares the hook each subclass implements to build an AdConfig.
 */
package app.ad.model;

public abstract class AdConfigProvider {

    public abstract <T extends AdConfig> AdConfig createConfig();
}
