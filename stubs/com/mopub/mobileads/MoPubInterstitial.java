package com.mopub.mobileads;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the MoPub interstitial: there is no ad server, so no interstitial is ever ready. */
public class MoPubInterstitial {
    private static final String TAG = "MoPubInterstitial";

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    public MoPubInterstitial(Activity activity, String adUnitId) {
        Log.d(TAG, "adUnitId " + adUnitId);
    }

    /**
     * Only logs; MoPub's load requests an interstitial from its server and reports the result
     * through the listener.
     */
    public void load() {
        Log.d(TAG, "load");
    }

    public boolean isReady() {
        return false;
    }

    /**
     * Only logs; MoPub's show displays a loaded interstitial.
     */
    public void show() {
        Log.d(TAG, "show");
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        // No ad server here, so no callback ever comes.
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }
}
