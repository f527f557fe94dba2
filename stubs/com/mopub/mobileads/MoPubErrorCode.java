package com.mopub.mobileads;

/** Stand-in for the MoPub ads SDK's error codes. */
public enum MoPubErrorCode {
    /**
     * Only NO_FILL exists here; the MoPub SDK's enum holds many more error codes.
     */
    NO_FILL
}
