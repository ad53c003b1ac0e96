/*
 * Stand-in for Google Mobile Ads (the ad service is not rebuilt here): a plain, offline
 * replacement of the members this app calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
