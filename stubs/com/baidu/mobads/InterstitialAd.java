// Stand-in for the Baidu Mobads ad SDK (old API): the interstitial ad type its listener names (the app makes none).
package com.baidu.mobads;

public class InterstitialAd {
}
