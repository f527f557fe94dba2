package com.jirbo.adcolony;

/** Stand-in for AdColony's ad: no video ad is ever shown here. */
public class AdColonyAd {
    /**
     * Always false here, unlike AdColony, where it tells whether the ad was shown.
     */
    public boolean shown() {
        return false;
    }
}
