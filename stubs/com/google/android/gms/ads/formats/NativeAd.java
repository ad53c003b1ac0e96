/*
 * Stand-in for Google Mobile Ads (the ad service is not rebuilt here): a plain, offline
 * replacement of the members this app calls.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
