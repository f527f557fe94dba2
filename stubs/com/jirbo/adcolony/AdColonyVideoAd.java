package com.jirbo.adcolony;

import android.util.Log;

/** Stand-in for AdColony's video ad: no video ad is ever ready, so showing one only ends the attempt. */
public class AdColonyVideoAd extends AdColonyAd {
    private static final String TAG = "AdColonyVideoAd";
    private AdColonyAdListener listener;

    public AdColonyVideoAd(String zoneId) {
        Log.d(TAG, "zone " + zoneId);
    }

    public AdColonyVideoAd withListener(AdColonyAdListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Always false here; AdColony reports whether a video is ready.
     */
    public boolean isReady() {
        return false;
    }

    public void show() {
        Log.d(TAG, "show");
        listener.onAdColonyAdAttemptFinished(this);
    }
}
