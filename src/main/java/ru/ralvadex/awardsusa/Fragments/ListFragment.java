/*
 * Shows one category of awards as a grid. onCreateView reads the category (forces), type,
 * language, two-panel and ad flags from the arguments, builds a ListItemAdapter and a
 * GridLayoutManager, creates the presenter once and asks it to load items from the database.
 * setData replaces the adapter contents with a given list, adds a header and, unless ads are
 * disabled, starts loading native ads for that list. A tap on an item passes the whole item list,
 * a category title and logo, and the tapped item's time stamp to callbacksClick. The language and
 * ad flag are kept in fields as well as arguments, so later reloads use the current values.
 */
package ru.ralvadex.awardsusa.Fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ui.adapter.ListItemAdapter;
import app.model.Lesson;
import app.model.Separator;
import app.mvp.awards.AwardsListPresenter;
import app.prefs.DisplayUtils;
import app.prefs.PreferenceStore;
import app.settings.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

import ru.ralvadex.awardsusa.R;

public class ListFragment extends BaseListFragment {

    /**
     * Category code from 1 to 6; selects which category's items are loaded and which title and
     * logo a tap reports.
     */
    public int forces;
    public int type;
    public ListItemAdapter listAdapter;

    /**
     * No "TYPE" entry is stored here, so onCreateView reads type as 0, which is Bundle's default
     * for a missing int.
     */
    public static ListFragment newInstance(int forces, boolean twoPanel, String countryLanguage, boolean disableAds) {
        Bundle args = new Bundle();
        args.putInt("MyKeyAwards", forces);
        args.putString("COUNTRY_LANGUAGE", countryLanguage);
        args.putBoolean("MytwoPanel", twoPanel);
        args.putBoolean("DISABLE_ADS", disableAds);
        ListFragment fragment = new ListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same keys as newInstance plus "TYPE", returned as a bundle for the caller to attach to a
     * fragment itself.
     */
    public static Bundle newInstanceBundle(int forces, int type, boolean twoPanel, String countryLanguage, boolean disableAds) {
        Bundle args = new Bundle();
        args.putInt("MyKeyAwards", forces);
        args.putInt("TYPE", type);
        args.putString("COUNTRY_LANGUAGE", countryLanguage);
        args.putBoolean("MytwoPanel", twoPanel);
        args.putBoolean("DISABLE_ADS", disableAds);
        return args;
    }

    @Override
    public void addItemFromDB(String countryLanguage) {
        // The adapter is null until onCreateView builds it, so calls that arrive earlier are
        // ignored.
        if (listAdapter == null) {
            return;
        }
        // The adapter is emptied before the reload so that earlier rows and inserted ads do not
        // remain next to the new items.
        listAdapter.itemsRemoveAll();
        presenter.getItemsFromDB(type, forces, medal, countryLanguage);
    }

    @Override
    public void closeBanner() {
        // The flag is set before reloading so that any later setData call skips ad loading.
        disable_ads = true;
        addItemFromDB(countryLanguage);
    }

    @Override
    public void insertAdsInItems(List<Object> listItems) {
        // With no native ads held there is nothing to place.
        if (mNativeAds.size() <= 0) {
            return;
        }
        // Ads are inserted from the end of the list backwards, one every 10 positions
        int index = 0;
        // Positions come from the size of listItems, but the ads go into the adapter. With 25
        // items and 3 ads the ads land at 25, 15 and 5. With 25 items and 5 ads the loop ends
        // after 3 ads, because the next position, -5, is below zero. Working from high positions
        // to low means each insert shifts only the rows after it, so the lower positions still to
        // be filled stay valid.
        int position = listItems.size();
        while (position >= 0) {
            listAdapter.itemsAdd(position, mNativeAds.get(index));
            index++;
            if (index >= mNativeAds.size()) {
                break;
            }
            position -= 10;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        forces = getArguments().getInt("MyKeyAwards");
        type = getArguments().getInt("TYPE");
        countryLanguage = getArguments().getString("COUNTRY_LANGUAGE");
        twoPanel = getArguments().getBoolean("MytwoPanel");
        // Ads stay enabled when the flag is absent.
        disable_ads = getArguments().getBoolean("DISABLE_ADS", false);

        mActivity = getActivity();
        mContext = mActivity.getApplicationContext();

        settings = new PreferenceStore(mActivity);
        viewMedal = settings.getViewMedal();

        View view = inflater.inflate(R.layout.fragment_list, container, false);

        recyclerView = view.findViewById(R.id.recyclerViewCode);
        listAdapter = new ListItemAdapter(getActivity());
        listAdapter.setViewMedal(viewMedal);

        // For any other orientation value neither branch runs, and this method sets no layout
        // manager.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int columnsCount = DisplayUtils.getDisplayColumns(mActivity);
            if(!twoPanel) columnsCount = columnsCount + 2; // two extra columns when there is no second panel
            setupGridLayoutManager(columnsCount);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int columnsCount = DisplayUtils.getDisplayColumns(mActivity);
            setupGridLayoutManager(columnsCount);
        }

        recyclerView.setAdapter(listAdapter);

        // The tapped row is cast to Lesson. forces picks the title and the logo, common awards (6)
        // pass 0 instead of a drawable id, and a code outside 1 to 6 reports nothing.
        listAdapter.setOnItemClickListener(position -> {
            if (callbacksClick != null) {
                Lesson lesson = (Lesson) listAdapter.getItem(position);
                switch (forces) {
                    case 6: // Общевойсковые медали
                        callbacksClick.onItemClick(listAdapter.getItems(), getString(R.string.common_title), 0, lesson.getTimeStamp());
                        return;
                    case 1: // Сухопутные войска
                        callbacksClick.onItemClick(listAdapter.getItems(), getString(R.string.army_title), R.drawable.army_logo, lesson.getTimeStamp());
                        return;
                    case 2: // Военно-морской флот
                        callbacksClick.onItemClick(listAdapter.getItems(), getString(R.string.navy_title), R.drawable.navy_logo, lesson.getTimeStamp());
                        return;
                    case 3: // Военно-воздушные силы
                        callbacksClick.onItemClick(listAdapter.getItems(), getString(R.string.air_force_title), R.drawable.air_logo, lesson.getTimeStamp());
                        return;
                    case 4: // Морская пехота
                        callbacksClick.onItemClick(listAdapter.getItems(), getString(R.string.marine_title), R.drawable.marines_logo, lesson.getTimeStamp());
                        return;
                    case 5: // Экипаж береговой охраны
                        callbacksClick.onItemClick(listAdapter.getItems(), getString(R.string.goastguard_title), R.drawable.goast_logo, lesson.getTimeStamp());
                        return;
                }
            }
        });

        // Kept when only the view is recreated; onDetach destroys it and closes its database.
        if (presenter == null) {
            presenter = new AwardsListPresenter(mActivity, this);
        }
        // This must run after the adapter exists, because addItemFromDB returns early while it is
        // null.
        addItemFromDB(countryLanguage);
        return view;
    }

    @Override
    public void searchItem(String searchValue, String languageFrom) {}

    @Override
    public void setData(List<Object> data, int orientation) {
        if (listAdapter == null) return;

        // Copies data into the adapter item by item, clears the search text, then adds a header
        // built from orientation.
        listAdapter.itemsRemoveAll();
        for (int i = 0; i < data.size(); i++) {
            listAdapter.itemsAdd(data.get(i));
        }
        listAdapter.setSearchText("");
        listAdapter.addHeaderItem(orientation);
        showProgress(false);

        if (!disable_ads) {

            if(mNativeAds == null){
                mNativeAds = new ArrayList<>();
            }
            // Ads from the previous load are destroyed and dropped before new ones are requested
            // for the same data list.
            for (UnifiedNativeAd ad : mNativeAds) ad.destroy();
            mNativeAds.clear();

            AdLoader.Builder builder = new AdLoader.Builder(mActivity, mActivity.getString(R.string.adNativeSubID));
            loadNativeAds(builder, data);
        }
    }

    @Override
    public void setLanguage(String newLang) {
        countryLanguage = newLang;
        // Writing the language into the arguments keeps it when onCreateView runs again and
        // rereads them.
        getArguments().putString("COUNTRY_LANGUAGE", newLang);
        addItemFromDB(newLang);
    }

    @Override
    public void setupGridLayoutManager(int columnsCount) {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnsCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 and Separator rows span the full width. With 3 columns they take 3
                // spans, while every other item takes 1.
                if (position == 0 || (listAdapter.getItem(position) instanceof Separator))
                    return columnsCount;
                else
                    return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void updateRanks() {
        // The server refresh uses type, medal and language but not forces.
        presenter.getItemsFromServer(type, medal, countryLanguage);
    }
}
