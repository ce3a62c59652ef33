/*
 * Stand-in for Google Mobile Ads (ads are not rebuilt here): the ad callbacks, which no ad ever
 * calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
