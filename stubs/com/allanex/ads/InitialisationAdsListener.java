// Stand-in for the ad library's start-up callbacks (names spelled as the callers spell them).
package com.allanex.ads;

public interface InitialisationAdsListener {
    void onInitalisationFinish();

    void onInitialisationError(String status, String tag);
}
