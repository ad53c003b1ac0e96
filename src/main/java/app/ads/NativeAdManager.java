/*
 * Holds one static reference: showBanner finds the layout's banner, remembers it in adView, makes
 * it visible and loads an ad. closeBanner looks the view up again by id, then hides and destroys
 * it. Destroy releases whatever showBanner last remembered and clears the reference.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ru.ralvadex.awardsusa.R;

/**
 * Shows and closes the banner (view adView) of the activity's layout; screens without one are
 * left as they are.
 */
public final class NativeAdManager {
    /**
     * Set only by showBanner; it keeps the last shown banner so Destroy can release it without an
     * activity.
     */
    public static AdView adView;

    private NativeAdManager() {}

    public static void showBanner(Activity activity) {
        AdView banner = activity.findViewById(R.id.adView);
        if (banner != null) {
            adView = banner;
            banner.setVisibility(View.VISIBLE);
            banner.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void closeBanner(Activity activity) {
        AdView banner = activity.findViewById(R.id.adView);
        if (banner != null) {
            banner.setVisibility(View.GONE);
            banner.destroy();
        }
    }

    public static void Destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
