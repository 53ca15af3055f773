package com.ads.insert.adverEnum;

/**
 * The ad SDK an insert action stands for. AdInsertLoader looks one up for an advert; no SDK is
 * defined here yet, so the lookup finds none.
 */
public enum AdSdkIdDefine {
}
