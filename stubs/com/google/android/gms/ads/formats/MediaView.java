/*
 * Stand-in for Google Mobile Ads (the ad service is not rebuilt here): a plain, offline
 * replacement of the members this app calls.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
