// Stand-in for the ironSource SDK: no ad is ever available, and a load tells the listener so.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {

    private static InterstitialListener listener;

    public static void setInterstitialListener(InterstitialListener l) {
        listener = l;
    }

    public static void loadInterstitial() {
        if (listener != null) {
            listener.onInterstitialAdLoadFailed(new IronSourceError(1, "No ad available"));
        }
    }
}
