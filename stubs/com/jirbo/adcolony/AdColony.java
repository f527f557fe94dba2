package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

/** Stand-in for the AdColony video ads SDK: no network, each call is written to the log. */
public final class AdColony {
    private static final String TAG = "AdColony";

    /**
     * Ignores activity and clientOptions, which AdColony uses for setup.
     */
    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
        Log.d(TAG, "configure " + appId + " " + Arrays.toString(zoneIds));
    }

    public static void resume(Activity activity) {
        Log.d(TAG, "resume");
    }

    public static void pause() {
        Log.d(TAG, "pause");
    }
}
