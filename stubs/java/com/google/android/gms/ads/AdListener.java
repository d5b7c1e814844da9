// Stand-in for the Google Mobile Ads SDK's AdListener, which can't be had here.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's AdListener, there is no onAdFailedToLoad callback here.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
