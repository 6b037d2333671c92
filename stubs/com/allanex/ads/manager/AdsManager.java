// Stand-in for the ad library's manager: no ad shows, each ad ends at once; rate and more apps open the store.
package com.allanex.ads.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.allanex.ads.InitialisationAdsListener;
import com.allanex.ads.InterstitialAdsListener;

public class AdsManager {

    public static void InitialisationAds(Activity activity, String url, InitialisationAdsListener listener) {
        listener.onInitalisationFinish();
    }

    public static void showAdsEntrance(InterstitialAdsListener listener, Activity activity) {
        noAd(listener);
    }

    public static void showAdsExit(InterstitialAdsListener listener, Activity activity) {
        noAd(listener);
    }

    public static void showAdsChooseForeground(InterstitialAdsListener listener, Activity activity) {
        noAd(listener);
    }

    public static void showAdsChooseBackground(InterstitialAdsListener listener, Activity activity) {
        noAd(listener);
    }

    public static void testAds(int page, int position, InterstitialAdsListener listener, Activity activity) {
        noAd(listener);
    }

    public static void openRate(Activity activity) {
        open(activity, "details?id=" + activity.getPackageName());
    }

    public static void openMoreApps(Activity activity) {
        // The publisher is the organisation segment of the package name (com.<publisher>.app).
        String[] parts = activity.getPackageName().split("\\.");
        open(activity, "search?q=pub:" + parts[Math.min(1, parts.length - 1)]);
    }

    private static void noAd(InterstitialAdsListener listener) {
        listener.onAdsStart();
        listener.onAdsEnd();
    }

    private static void open(Activity activity, String query) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query)));
    }
}
