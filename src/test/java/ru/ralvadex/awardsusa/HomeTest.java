/*
 * Checks the home screen right after launch and provides helpers that SearchTest and SettingsTest
 * reuse. start builds and shows MainActivity and drains the main looper. current reads the
 * fragment the navigation host shows. tab moves the home pager to a position and returns that
 * page's list fragment. titles pulls titles out of mixed Category and Lesson lists.
 */
package ru.ralvadex.awardsusa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.model.Category;
import app.model.Lesson;
import ru.ralvadex.awardsusa.Fragments.MainPageFragment;
import ru.ralvadex.awardsusa.Fragments.MainRecyclerFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * The cast assumes home is the current destination. Idling after setCurrentItem lets the pager
     * create the page before instantiateItem fetches it.
     */
    static MainRecyclerFragment tab(MainActivity activity, int position) {
        MainPageFragment page = (MainPageFragment) current(activity);
        page.viewPager.setCurrentItem(position);
        ShadowLooper.idleMainLooper();
        return (MainRecyclerFragment) page.mainPagerAdapter.instantiateItem(page.viewPager, position);
    }

    /**
     * Items that are neither Category nor Lesson are skipped, so the result can be shorter than
     * the input.
     */
    static List<String> titles(List<Object> items) {
        List<String> titles = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof Category) titles.add(((Category) item).getTitle());
            if (item instanceof Lesson) titles.add(((Lesson) item).getTitle());
        }
        return titles;
    }

    @Test
    public void startsOnHomeWithBranchCardsFromTheSeededDatabase() {
        MainActivity activity = start();

        assertEquals(R.id.nav_main, activity.navController.getCurrentDestination().getId());
        assertEquals("Awards USA", activity.getSupportActionBar().getTitle().toString());
        MainPageFragment page = (MainPageFragment) current(activity);
        List<Integer> types = new ArrayList<>();
        // Pager pages are ordered by type: -1 first, then 6 down to 1. Position 6 therefore holds
        // type 1, titled Marksmanship.
        for (int i = 0; i < page.mainPagerAdapter.getCount(); i++) types.add(page.mainPagerAdapter.items.get(i).getType());
        assertEquals(List.of(-1, 6, 5, 4, 3, 2, 1), types);
        assertEquals("Marksmanship", page.mainPagerAdapter.getPageTitle(6).toString());
        MainRecyclerFragment common = tab(activity, 0);
        List<Object> cards = common.mainAdapter.getItems();
        // The first tab shows six category cards, and each card holds its own awards, as the Army
        // card shows.
        assertEquals(List.of("Common", "Army", "Navy", "Air Force", "Marines", "Coast Guard"), titles(cards));
        Category army = (Category) cards.get(1);
        assertTrue(titles(army.getItems()).contains("Army Achievement Medal"));
        RecyclerView list = common.recyclerView;
        // Only a lower bound is checked: the RecyclerView's adapter must expose at least the six
        // cards.
        assertTrue(list.getAdapter().getItemCount() >= 6);
    }
}
