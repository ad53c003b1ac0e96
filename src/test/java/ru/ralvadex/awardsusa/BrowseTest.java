/*
 * Robolectric tests of browsing. They cover the personal tab's army awards, the army list with its
 * separators, opening an award page at the right pager index, the two-pane layout on large
 * screens, the drawer and menu entries, and how Back and Up treat the drawer. The static helpers
 * here lay out lists, click rows, open the army list and run the drawer's animation, and AdsTest
 * reuses them.
 */
package ru.ralvadex.awardsusa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvadex.awardsusa.HomeTest.current;
import static ru.ralvadex.awardsusa.HomeTest.start;
import static ru.ralvadex.awardsusa.HomeTest.tab;
import static ru.ralvadex.awardsusa.HomeTest.titles;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.content.ContentFragment;
import app.model.Lesson;
import app.model.Separator;
import ru.ralvadex.awardsusa.Fragments.ListFragment;
import ru.ralvadex.awardsusa.Fragments.MainRecyclerFragment;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * A 0 measure spec means unspecified size. Laying out a 4000 by 4000 area then makes the
     * recycler create holders for the positions these tests look up.
     */
    static RecyclerView layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 4000, 4000);
        return list;
    }

    /**
     * Clicks the row's whole item view, then drains the main looper so any posted navigation or
     * activity start has happened when the caller checks.
     */
    static void click(RecyclerView list, int position) {
        layout(list).findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Row 1 of the personal tab is the army category. The click goes to its
     * mainCategoryLinearLayout view, and the destination it opens is returned as a ListFragment.
     */
    static ListFragment openArmyList(MainActivity activity) {
        MainRecyclerFragment personal = tab(activity, 1);
        layout(personal.recyclerView).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mainCategoryLinearLayout).performClick();
        ShadowLooper.idleMainLooper();
        return (ListFragment) current(activity);
    }

    /** Robolectric draws nothing, so the drawer's slide is moved on by hand. */
    static void settle(MainActivity activity) {
        // Ten rounds of 100 ms give the drawer a second of animation; computeScroll applies each
        // step, since nothing is drawn.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            activity.drawer.computeScroll();
        }
    }

    @Test
    public void personalTabListsTheArmyAwardsOfThatType() {
        MainRecyclerFragment personal = tab(start(), 1);

        // Item 1 of the personal tab is a Category, and its items are the army awards in this
        // order.
        List<String> army = titles(((app.model.Category) personal.mainAdapter.getItem(1)).getItems());
        assertEquals(List.of("Army Achievement Medal", "Army Commendation Medal",
                "Distinguished Service Medal (U.S. Army)", "Distinguished Service Cross (Army)"), army);
    }

    @Test
    public void branchCardOpensItsListWithSeparatorsAndTitle() {
        MainActivity activity = start();
        ListFragment list = openArmyList(activity);

        assertEquals(R.id.listFragment, activity.navController.getCurrentDestination().getId());
        assertEquals("Army", activity.getSupportActionBar().getTitle().toString());
        List<String> rows = new ArrayList<>();
        for (Object item : list.listAdapter.itemsGetAll()) {
            if (item instanceof Separator) rows.add("# " + ((Separator) item).getTitleSeparator());
            if (item instanceof Lesson) rows.add(((Lesson) item).getTitle());
        }
        // Each award sits under its own separator, so the rows alternate separator and award.
        assertEquals(List.of("# Achievement medals", "Army Achievement Medal", "# Commendation medals",
                "Army Commendation Medal", "# Distinguished service medals", "Distinguished Service Medal (U.S. Army)",
                "# Service cross medals", "Distinguished Service Cross (Army)"), rows);
    }

    @Test
    public void awardOpensItsPageAmongTheListsAwards() {
        MainActivity activity = start();
        ListFragment list = openArmyList(activity);
        // Adapter position 3 is Army Commendation Medal (separator, award, separator, award). The
        // page receives only the four awards, so it opens at pager index 1.
        click(list.recyclerView, 3);

        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ContentPageActivity.class.getName(), intent.getComponent().getClassName());
        ContentPageActivity page = Robolectric.buildActivity(ContentPageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Army", page.mTitle.getText().toString());
        assertEquals(4, page.viewPager.getAdapter().getCount());
        assertEquals(1, page.viewPager.getCurrentItem());
        assertEquals("Army Commendation Medal", page.items.get(1).getTitle());
        // instantiateItem creates or returns the fragment at index 1, so its rendered text can be
        // read.
        ContentFragment shown = (ContentFragment) page.viewPager.getAdapter().instantiateItem(page.viewPager, 1);
        Spanned text = (Spanned) shown.textView.getText();
        assertTrue(text.toString(), text.toString().startsWith("Army Commendation Medal"));
        assertFalse(text.toString(), text.toString().contains("Not found!"));
        // The first image span's source is the drawable name embedded in the award's text.
        assertEquals("personal_12", text.getSpans(0, text.length(), ImageSpan.class)[0].getSource());

        // A second click on the same list starts another page; only its stamp extra is checked.
        click(list.recyclerView, 6);
        assertEquals(141L, shadowOf(activity).getNextStartedActivityForResult().intent.getLongExtra("stamp", 0));
    }

    @Test
    @Config(qualifiers = "large")
    public void twoPaneLayoutShowsTheAwardBesideTheList() {
        MainActivity activity = start();
        ListFragment list = openArmyList(activity);
        // Position 1 is the first award row; its page key is checked below.
        click(list.recyclerView, 1);

        assertTrue(activity.twoPanel);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container);
        assertEquals("TEG_117", ((ContentFragment) detail).pageKey);
    }

    @Test
    public void drawerAndMenuOpenPagesSettingsAndExit() {
        MainActivity activity = start();
        NavigationView drawer = activity.findViewById(R.id.nav_view);

        // The drawer's own menu items are passed to onNavigationItemSelected directly, with no
        // touch handling.
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_about));
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentPageActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(500, about.getLongExtra("stamp", 0));

        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_privacy_policy));
        assertEquals(499, shadowOf(activity).getNextStartedActivity().getLongExtra("stamp", 0));

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertEquals(500, shadowOf(activity).getNextStartedActivity().getLongExtra("stamp", 0));

        // Gallery changes the nav destination and also expands the search view.
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_gallery));
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_gallery, activity.navController.getCurrentDestination().getId());
        assertFalse(activity.searchView.isIconified());

        // Exit finishes the activity.
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_exit));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheDrawerFirstAndUpOpensItOnlyAtTheTop() {
        MainActivity activity = start();

        // At the top destination, Up opens the drawer and reports the event as handled.
        assertTrue(activity.onSupportNavigateUp());
        settle(activity);
        assertTrue(activity.drawer.isDrawerOpen(Gravity.START));
        // With the drawer open, Back only closes it; the activity is not finishing.
        activity.onBackPressed();
        settle(activity);
        assertFalse(activity.drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        openArmyList(activity);
        // Below the top destination, Up goes back to nav_main instead of opening the drawer.
        activity.onSupportNavigateUp();
        settle(activity);
        assertEquals(R.id.nav_main, activity.navController.getCurrentDestination().getId());
        assertFalse(activity.drawer.isDrawerOpen(Gravity.START));
    }
}
