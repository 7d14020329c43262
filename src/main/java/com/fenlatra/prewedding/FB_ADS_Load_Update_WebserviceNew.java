package com.fenlatra.prewedding;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the banner and the interstitial from Facebook when onlyFb is true, otherwise from Google,
 * and shows whichever interstitial has loaded.
 */
public class FB_ADS_Load_Update_WebserviceNew {

    /**
     * Only set while the Facebook interstitial is the one in use.
     */
    static com.facebook.ads.InterstitialAd fbInterstitialAd;

    public static void LoadAdBanner(Context context, AdView adView, FrameLayout adview_container, String fbBannerId, boolean onlyFb) {
        if (onlyFb) {
            com.facebook.ads.AdView fbAdView = new com.facebook.ads.AdView(context, fbBannerId, AdSize.BANNER_HEIGHT_50);
            adview_container.addView(fbAdView);
            fbAdView.loadAd();
        } else {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void LoadADInterstitial(Context context, InterstitialAd interstitialAd, String fbInterstitialId, boolean onlyFb) {
        if (onlyFb) {
            fbInterstitialAd = new com.facebook.ads.InterstitialAd(context, fbInterstitialId);
            fbInterstitialAd.loadAd();
        } else {
            fbInterstitialAd = null;
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void showIAd(InterstitialAd interstitialAd) {
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        } else if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
