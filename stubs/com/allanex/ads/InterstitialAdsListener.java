// Stand-in for the ad library's interstitial callbacks.
package com.allanex.ads;

public interface InterstitialAdsListener {
    void onAdsStart();

    void onAdsEnd();

    void onAdsError(String status, String tag);
}
