/*
 * Funnels analytics through one eagerly built shared instance, which forwards session start and
 * end and named events to FlurryAgent and writes session changes to logcat.
 */
package com.allezo.utilities;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public class MyAnanlytics {

	private static final MyAnanlytics INSTANCE = new MyAnanlytics();
	private static final String LOG_TAG = "MyAnalytics";
	
	/**
	 * Private, so getInstance is the only way to reach the object.
	 */
	private MyAnanlytics() {
		
	}
	
	public static MyAnanlytics getInstance() {
		return INSTANCE;
	}

	public void sessionStart(Context con, String apiKey) {
		FlurryAgent.onStartSession(con, apiKey);
		Log.d(LOG_TAG, "Session Started");
		
	}

	public void sessionStop(Context con) {
		FlurryAgent.onEndSession(con);
		Log.d(LOG_TAG, "Session Ended");
	}
	
	public void logEvent(String event) {
		FlurryAgent.logEvent(event);
	}

    /**
     * Fixed event names, unlike logEvent, which passes any caller text.
     */
    public void logBannerAdClicked() {
        FlurryAgent.logEvent("Banner Clicked");
    }

    public void logInterstialAdClicked() {
        FlurryAgent.logEvent("Interstial Clicked");
    }

}
