/*
 * Keeps the ad placement identifiers as mutable static strings that the activities read when they
 * build ads, and offers one helper for an AdMob banner.
 */
package scratch.karke.jeeto;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdsApplication extends Application {
    public static String interstitialAdId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static String rewardedAdId = "YOUR_REWARDED_PLACEMENT_ID";
    public static String bannerAdId = "YOUR_BANNER_PLACEMENT_ID";
    public static String nativeAdId = "YOUR_NATIVE_PLACEMENT_ID";
    public static String nativeBannerAdId = "YOUR_NATIVE_BANNER_PLACEMENT_ID";

    public static void loadBannerAd(Context context, AdView ad) {
        // The view is made visible before the load starts, so the banner's space appears even if
        // no ad fills it.
        ad.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);
    }
}
