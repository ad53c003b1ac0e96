/*
 * Stand-in for Google Mobile Ads (the ad service is not rebuilt here): a plain, offline
 * replacement of the members this app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner: loading shows a plain "Ad" strip, destroying removes it.
 */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows a fixed strip and ignores the request.
     */
    public void loadAd(AdRequest request) {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.LTGRAY);
        label.setPadding(16, 16, 16, 16);
        addView(label);
    }

    public void destroy() {
        removeAllViews();
    }
}
