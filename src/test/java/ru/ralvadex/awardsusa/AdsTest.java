/*
 * Robolectric tests of ad placement. Native ads are checked in the home list and the army list,
 * and their bound fields are read back; the content page's banner is shown or hidden by the flag
 * in its launch intent; turning ads off removes them from loaded lists and keeps them out of new
 * ones. Layout and navigation helpers come from BrowseTest and HomeTest.
 */
package ru.ralvadex.awardsusa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.ralvadex.awardsusa.BrowseTest.layout;
import static ru.ralvadex.awardsusa.BrowseTest.openArmyList;
import static ru.ralvadex.awardsusa.HomeTest.start;
import static ru.ralvadex.awardsusa.HomeTest.tab;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.model.Lesson;
import ru.ralvadex.awardsusa.Fragments.ListFragment;
import ru.ralvadex.awardsusa.Fragments.MainRecyclerFragment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Writes the preference the app reads to turn ads off; commit stores it synchronously, so the
     * next step already sees it.
     */
    static void disableAds() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_disable_ads", true).commit();
    }

    /**
     * Builds a content page for one lesson and returns its banner view; disableAds goes straight
     * into the page's launch intent.
     */
    static AdView banner(boolean disableAds) {
        ArrayList<Lesson> lessons = new ArrayList<>();
        lessons.add(new Lesson("Air Medal", "en", 125));
        ContentPageActivity page = Robolectric.buildActivity(ContentPageActivity.class,
                ContentPageActivity.newIntent(RuntimeEnvironment.getApplication(), "Common", 0, lessons, disableAds, 125)).setup().get();
        return page.findViewById(R.id.adView);
    }

    @Test
    public void nativeAdsAreInsertedInTheListsAndBound() {
        MainActivity activity = start();
        MainRecyclerFragment common = tab(activity, 0);
        assertTrue(common.mainAdapter.getItem(2) instanceof UnifiedNativeAd);
        // The list is laid out first, or the recycler has no view holders and the lookup at
        // position 2 returns null.
        View row = layout(common.recyclerView).findViewHolderForAdapterPosition(2).itemView;
        UnifiedNativeAdView ad = row.findViewById(R.id.ad_view);
        assertEquals("Ad 1 of 1", ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals("Open", ((TextView) ad.getCallToActionView()).getText().toString());
        // Icon and rating are expected INVISIBLE, not GONE, so they are hidden but keep their
        // space.
        assertEquals(View.INVISIBLE, ad.getIconView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getStarRatingView().getVisibility());

        ListFragment list = openArmyList(activity);
        List<Object> rows = list.listAdapter.itemsGetAll();
        assertTrue(rows.get(4) instanceof UnifiedNativeAd);
        View small = layout(list.recyclerView).findViewHolderForAdapterPosition(4).itemView;
        // The list's smaller ad layout has no media view, so this lookup returns null.
        assertEquals(null, small.findViewById(R.id.ad_media));
        assertEquals("Ad 1 of 3", ((TextView) small.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void theContentPageShowsABannerUnlessAdsAreDisabled() {
        AdView shown = banner(false);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(1, shown.getChildCount());
        assertEquals(View.GONE, banner(true).getVisibility());
    }

    static long ads(List<Object> items) {
        return items.stream().filter(item -> item instanceof UnifiedNativeAd).count();
    }

    @Test
    public void disablingAdsRemovesThemFromTheListsAndLoadsNoNewOnes() {
        MainActivity activity = start();
        MainRecyclerFragment common = tab(activity, 0);
        assertEquals(1, ads(common.mainAdapter.getItems()));

        disableAds();
        // onActivityResult is called directly to replay a return from another screen; idling the
        // main looper lets the list update run before the ads are counted.
        activity.onActivityResult(0, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(0, ads(common.mainAdapter.getItems()));
        assertFalse(common.mainAdapter.getItems().isEmpty());

        // A freshly started activity reads the stored preference and inserts no ads at all.
        assertEquals(0, ads(tab(start(), 0).mainAdapter.getItems()));
    }
}
