package com.flurry.android;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Flurry analytics SDK: no network, each call is written to the log. */
public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    /**
     * Ignores context, which Flurry uses for the session.
     */
    public static void onStartSession(Context context, String apiKey) {
        Log.d(TAG, "onStartSession " + apiKey);
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "onEndSession");
    }

    public static void logEvent(String event) {
        Log.d(TAG, "logEvent " + event);
    }
}
