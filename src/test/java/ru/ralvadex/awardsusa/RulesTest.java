/*
 * Pins the filtering and list-building rules. query runs AwardsSqliteModel.getItemsFromDB against
 * the seeded database and collects what its callback delivers. lesson builds minimal Lesson rows
 * that differ only in title and structure. The tests cover the filter arguments, separator
 * insertion in ListItemAdapter, and where native ads are placed among list rows.
 */
package ru.ralvadex.awardsusa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.items.callback.ResultCallback;
import app.model.Lesson;
import app.model.Separator;
import app.mvp.awards.AwardsSqliteModel;
import app.ui.adapter.ListItemAdapter;
import app.ui.adapter.MainCategoryAdapter;
import ru.ralvadex.awardsusa.Fragments.ListFragment;
import ru.ralvadex.awardsusa.Fragments.MainRecyclerFragment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * result is returned straight after the call, so the asserted counts hold only if the callback
     * runs before getItemsFromDB returns. An error reaches onMessageError and leaves the list
     * empty.
     */
    static List<Object> query(int grade, int forces, int medal, String language) {
        List<Object> result = new ArrayList<>();
        new AwardsSqliteModel(RuntimeEnvironment.getApplication()).getItemsFromDB(new ResultCallback() {
            public void onSuccessfully() {}
            public void onSuccessfully(ArrayList<Object> items, int total) { result.addAll(items); }
            public void onMessageError(String error) {}
        }, grade, forces, medal, language);
        return result;
    }

    static Lesson lesson(String title, String structure) {
        return new Lesson(title, "", "personal_0", 6, 1, structure, "en", "", 0, 0, 0, 0L);
    }

    @Test
    public void minusOneMeansNoFilterOnTypeOrMedalAndLanguageMustMatch() {
        // Counts for forces 1 in en: 16 rows in all, split into 6 with medal 1 and 10 with medal
        // 0. Type 6 gives 4, and 3 of those are medals. A language with no rows, or null, gives 0.
        List<Object> allArmy = query(-1, 1, -1, "en");
        assertEquals(16, allArmy.size());
        assertEquals(4, query(6, 1, -1, "en").size());
        List<Object> armyMedals = query(-1, 1, 1, "en");
        assertEquals(6, armyMedals.size());
        for (Object item : armyMedals) assertTrue(((Lesson) item).getTitle().contains("Medal"));
        assertEquals(10, query(-1, 1, 0, "en").size());
        assertEquals(3, query(6, 1, 1, "en").size());
        assertEquals(0, query(-1, 1, -1, "ru").size());
        assertEquals(0, query(-1, 1, -1, null).size());
    }

    @Test
    public void aSeparatorStartsEachNewStructure() {
        ListItemAdapter adapter = new ListItemAdapter(RuntimeEnvironment.getApplication());
        // rows is a one-element array so the anonymous observer can update it. It totals the
        // change notifications, which checks that every row the adapter adds is announced.
        int[] rows = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() { rows[0] = adapter.getItemCount(); }
            public void onItemRangeInserted(int start, int count) { rows[0] += count; }
        });
        // Structures 1, 1, 2 give five rows: separator 1, A, B, separator 2, C. getItems holds
        // only the three lessons.
        adapter.itemsAdd(lesson("A", "1"));
        adapter.itemsAdd(lesson("B", "1"));
        adapter.itemsAdd(lesson("C", "2"));
        assertEquals(adapter.getItemCount(), rows[0]);
        List<Object> items = adapter.itemsGetAll();
        assertEquals(5, items.size());
        assertEquals("1", ((Separator) items.get(0)).getTitleSeparator());
        assertEquals("2", ((Separator) items.get(3)).getTitleSeparator());
        assertEquals(3, adapter.getItems().size());

        // After itemsRemoveAll, a new lesson again gets a separator even though structure 2 was
        // seen before, so clearing also forgets the previous structure.
        adapter.itemsRemoveAll();
        adapter.itemsAdd(lesson("D", "2"));
        assertTrue(adapter.itemsGetAll().get(0) instanceof Separator);
    }

    static List<UnifiedNativeAd> ads(int count) {
        List<UnifiedNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) ads.add(new UnifiedNativeAd("ad " + i, "", ""));
        return ads;
    }

    static List<Integer> adPositions(List<Object> items) {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) if (items.get(i) instanceof UnifiedNativeAd) positions.add(i);
        return positions;
    }

    @Test
    public void categoryAdsGoAtTwoThenEveryTenAndListAdsFromTheEnd() {
        // The activity is only built, not set up, and serves as the adapters' context.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        MainRecyclerFragment main = new MainRecyclerFragment();
        main.mainAdapter = new MainCategoryAdapter(activity);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < 25; i++) items.add(lesson("L" + i, ""));
        main.mainAdapter.itemsAddAll(items);
        main.mNativeAds = ads(5);
        // With 25 lessons and 5 ads, ads land at 2, 12 and 22. The first goes at index 2, then
        // every ten rows, counting the ads already inserted. Only three fit, so two ads go unused.
        main.insertAdsInItems(items);
        assertEquals(List.of(2, 12, 22), adPositions(main.mainAdapter.getItems()));

        // After this one-item call the adapter holds a single ad at 0, so the ads placed earlier
        // do not survive it.
        main.mainAdapter.itemsAddAll(items.subList(0, 1));
        main.insertAdsInItems(items.subList(0, 1));
        assertEquals(List.of(0), adPositions(main.mainAdapter.getItems()));

        ListFragment list = new ListFragment();
        list.listAdapter = new ListItemAdapter(activity);
        list.listAdapter.itemsAddAll(items);
        list.mNativeAds = ads(3);
        list.insertAdsInItems(items);
        // ListFragment places its three ads at 5, 16 and 27, eleven rows apart, which is a
        // different spacing from the category list.
        assertEquals(List.of(5, 16, 27), adPositions(list.listAdapter.itemsGetAll()));
    }
}
