/*
 * Exercises search and the group filter through MainActivity. search opens the SearchView, types a
 * query and returns the search fragment now shown. medals collects the medal value of every award
 * inside a home tab's category cards. The tests cover typing through to results and back home, a
 * search intent arriving through onNewIntent and being stored by the suggestions provider, and the
 * floating button opening a filter dialog whose choice toggles a medals-only view. Helpers come
 * from HomeTest and BrowseTest.
 */
package ru.ralvadex.awardsusa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.ralvadex.awardsusa.BrowseTest.click;
import static ru.ralvadex.awardsusa.HomeTest.current;
import static ru.ralvadex.awardsusa.HomeTest.start;
import static ru.ralvadex.awardsusa.HomeTest.tab;
import static ru.ralvadex.awardsusa.HomeTest.titles;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.content.FilterGroupDialog;
import app.model.Category;
import app.model.Lesson;
import ru.ralvadex.awardsusa.Fragments.MainRecyclerFragment;
import ru.ralvadex.awardsusa.Fragments.SearchFragment;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Each step is followed by idling the looper, so the listeners' queued work has run before the
     * next step. The cast assumes typing has navigated to SearchFragment.
     */
    static SearchFragment search(MainActivity activity, String query) {
        activity.searchView.setIconified(false);
        ShadowLooper.idleMainLooper();
        activity.searchView.setQuery(query, false);
        ShadowLooper.idleMainLooper();
        return (SearchFragment) current(activity);
    }

    @Test
    public void typingListsMatchingTitlesHighlightedAndAResultOpensItsPage() {
        MainActivity activity = start();
        SearchFragment search = search(activity, "star");

        // A non-empty query moves to nav_gallery and hides the floating button. The lowercase star
        // matches two titles that contain Star.
        assertEquals(R.id.nav_gallery, activity.navController.getCurrentDestination().getId());
        assertEquals(View.INVISIBLE, activity.fab.getVisibility());
        assertEquals(List.of("Bronze Star Medal", "Silver Star Medal"), titles(search.searchAdapter.getItems()));
        RecyclerView list = search.recyclerView;
        // Clicking the second result binds its row and opens its page. The BackgroundColorSpan
        // covers the match as written in the title, Star with a capital S.
        click(list, 1);
        TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textViewTitle);
        Spanned text = (Spanned) title.getText();
        BackgroundColorSpan mark = text.getSpans(0, text.length(), BackgroundColorSpan.class)[0];
        assertEquals("Star", text.subSequence(text.getSpanStart(mark), text.getSpanEnd(mark)).toString());
        // The page is started for a result, and its stamp extra is 137.
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ContentPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(137L, page.getLongExtra("stamp", 0));

        // A query that matches nothing leaves the adapter empty.
        activity.searchView.setQuery("no such award", false);
        ShadowLooper.idleMainLooper();
        assertTrue(search.searchAdapter.getItems().isEmpty());

        // Emptying the query while the field has focus keeps search open. Emptying it and then
        // clearing focus returns home and shows the button again, so the order of these calls
        // decides which happens.
        activity.searchView.clearFocus();
        activity.searchView.setQuery("", false);
        activity.searchView.requestFocus();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_gallery, activity.navController.getCurrentDestination().getId());

        activity.searchView.setQuery("", false);
        activity.searchView.clearFocus();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_main, activity.navController.getCurrentDestination().getId());
        assertEquals(View.VISIBLE, activity.fab.getVisibility());
    }

    @Test
    public void voiceSearchFillsTheFieldAndIsKeptInRecentSuggestions() throws Exception {
        MainActivity activity = start();
        // An ACTION_SEARCH intent carrying SearchManager.QUERY fills the field but does not leave
        // home.
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "navy cross");
        activity.onNewIntent(intent);

        assertEquals("navy cross", activity.searchView.getQuery().toString());
        assertEquals(R.id.nav_main, activity.navController.getCurrentDestination().getId());
        Uri uri = Uri.parse("content://ru.asmkeri.awardsusa.Storage.MySuggestionProvider/suggestions");
        List<String> saved = new ArrayList<>();
        // The provider is polled up to 100 times, 20 ms apart, until a row appears, which allows
        // for the row being written later. Only the query column is read.
        for (int i = 0; i < 100 && saved.isEmpty(); i++) {
            Thread.sleep(20);
            try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
                while (cursor.moveToNext()) saved.add(cursor.getString(cursor.getColumnIndex("query")));
            }
        }
        // Exactly one suggestion is stored, equal to the query.
        assertEquals(List.of("navy cross"), saved);
    }

    /**
     * Every entry inside a category is expected to be a Lesson. Items that are not categories are
     * skipped.
     */
    static List<Integer> medals(MainRecyclerFragment tab) {
        List<Integer> medals = new ArrayList<>();
        for (Object item : tab.mainAdapter.getItems()) {
            if (item instanceof Category) {
                for (Object award : ((Category) item).getItems()) medals.add(((Lesson) award).getMedal());
            }
        }
        return medals;
    }

    @Test
    public void filterButtonKeepsMedalsOnlyAndClearsAgain() {
        MainActivity activity = start();
        // The button starts hidden and appears once nav_main is picked in the drawer.
        assertEquals(View.INVISIBLE, activity.fab.getVisibility());
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_main));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.fab.getVisibility());

        // The click shows FilterGroupDialog under the tag filterGroupDialogFragment. It has two
        // groups, Ribbons and Medals, and each id is a drawable resource.
        activity.fab.performClick();
        ShadowLooper.idleMainLooper();
        FilterGroupDialog dialog = (FilterGroupDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("filterGroupDialogFragment");
        TextView title = dialog.getView().findViewById(R.id.text);
        assertEquals("View", title.getText().toString());
        assertEquals("Ribbons", dialog.groups.get(0).title);
        assertEquals(R.drawable.wo_1, dialog.groups.get(0).id);
        assertEquals("Medals", dialog.groups.get(1).title);
        assertEquals(R.drawable.of_10, dialog.groups.get(1).id);
        RecyclerView cells = dialog.getView().findViewById(R.id.groupRecyclerView);
        // Choosing Medals dismisses the dialog, sets groupFilterEnable and tints the button red.
        // The first tab's cards then hold no award with medal 0.
        click(cells, 1);

        assertTrue(dialog.isRemoving() || !dialog.isAdded());
        assertTrue(activity.groupFilterEnable);
        assertEquals(activity.getColor(R.color.colorRed), activity.fab.getBackgroundTintList().getDefaultColor());
        MainRecyclerFragment common = tab(activity, 0);
        List<Integer> filtered = medals(common);
        assertFalse(filtered.isEmpty());
        assertFalse(filtered.contains(0));

        // A second click clears the filter, brings back the medal 0 awards and restores the
        // colorAccent1 tint.
        activity.fab.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.groupFilterEnable);
        assertTrue(medals(common).contains(0));
        assertEquals(activity.getColor(R.color.colorAccent1), activity.fab.getBackgroundTintList().getDefaultColor());
    }
}
