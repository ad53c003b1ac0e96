/*
 * Builds one MainRecyclerFragment per PageItem for a view pager, passing the language, the page
 * type, the current medal type and the ads flag, and uses each item's title as the tab title.
 * Fragments are created on demand in getItem, so a medal value set later reaches only pages
 * created after it.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.model.PageItem;

import java.util.ArrayList;
import java.util.List;

import ru.ralvadex.awardsusa.Fragments.MainRecyclerFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    public List<PageItem> items;
    /**
     * Passed to every new page as is; stays -1 until setMedalType is called.
     */
    public int medal = -1;
    public boolean disable_ads;
    public String language;

    public MainPagerAdapter(FragmentManager fm, int behavior, String language, boolean disable_ads) {
        super(fm, behavior);
        this.items = new ArrayList<>();
        this.language = language;
        this.disable_ads = disable_ads;
    }

    public MainPagerAdapter(FragmentManager fm, int behavior, List<PageItem> items, String language, boolean disable_ads) {
        super(fm, behavior);
        // Keeps the caller's list itself, not a copy, so changes on either side are shared.
        this.items = items;
        this.language = language;
        this.disable_ads = disable_ads;
    }

    @Override
    public Fragment getItem(int position) {

        PageItem item = items.get(position);

        return MainRecyclerFragment.newInstance(language, item.getType(), medal, disable_ads);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }

    public void setMedalType(int medal) {
        this.medal = medal;
    }

    /**
     * Neither add method calls notifyDataSetChanged.
     */
    public void itemsAdd(PageItem pageItem) {
        items.add(pageItem);
    }

    public void itemsAdd(int position, PageItem pageItem) {
        items.add(position, pageItem);
    }

    public void setItems(List<PageItem> items) {
        this.items = items;
    }
}
