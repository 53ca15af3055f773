// Stand-in for the Kuaishou ad SDK: why an ad was not shown (the winning price of a lost bid).
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
}
