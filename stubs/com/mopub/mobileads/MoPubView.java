package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/** Stand-in for the MoPub banner view: there is no ad server, so no banner is ever filled. */
public class MoPubView extends View {
    private static final String TAG = "MoPubView";

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        Log.d(TAG, "setAdUnitId " + adUnitId);
    }

    /**
     * Only logs; MoPub's loadAd requests a banner for the ad unit that was set.
     */
    public void loadAd() {
        Log.d(TAG, "loadAd");
    }

    public void setBannerAdListener(BannerAdListener listener) {
        // No ad server here, so no callback ever comes.
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }
}
