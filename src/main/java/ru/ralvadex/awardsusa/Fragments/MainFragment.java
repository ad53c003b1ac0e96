/*
 * Shows up to six award categories at once, each as a titled card holding a horizontal list.
 * onCreateView reads language, type, medal and the ad flag from the arguments, creates the
 * presenter and shows a banner unless ads are disabled. It then builds each card's RecyclerView,
 * adapter and backing list before asking the presenter for all six categories. setData takes one
 * category's items per call, chooses the card from the code passed as orientation, and rechecks
 * which cards are shown. Tapping a card header reports its category code, type, title and language
 * to callbacksClick.
 */
package ru.ralvadex.awardsusa.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.NativeAdManager;
import app.ui.adapter.HorizontalItemAdapter;
import app.mvp.awards.AwardsListPresenter;
import app.prefs.PreferenceStore;
import app.settings.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

import ru.ralvadex.awardsusa.R;

public class MainFragment extends BaseListFragment {

    /**
     * Award type from the arguments; it is passed with every load and every card tap.
     */
    public int type;

    /**
     * Backing lists, one per category. setData appends to them, and setVisibleCard shows a card
     * only while its list is non-empty.
     */
    public ArrayList<Object> armyItems;
    public ArrayList<Object> navyItems;
    public ArrayList<Object> airItems;
    public ArrayList<Object> goastguardItems;
    public ArrayList<Object> marineItems;
    public ArrayList<Object> commonItems;

    /**
     * Card views found in the inflated layout. empty_item is the placeholder shown when all six
     * lists are empty.
     */
    public View empty_item, navy_item, army_item, air_item, marine_item, goastguard_item, common_item;

    public RecyclerView.LayoutManager navylayoutManager;
    public HorizontalItemAdapter navyAdapter;

    public RecyclerView.LayoutManager armylayoutManager;
    public HorizontalItemAdapter armyAdapter;

    public RecyclerView.LayoutManager airlayoutManager;
    public HorizontalItemAdapter airAdapter;

    public RecyclerView.LayoutManager marinelayoutManager;
    public HorizontalItemAdapter marineAdapter;

    public RecyclerView.LayoutManager goastguardlayoutManager;
    public HorizontalItemAdapter goastguardAdapter;

    public RecyclerView.LayoutManager commonlayoutManager;
    public HorizontalItemAdapter commonAdapter;

    public int adsId = 0;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * The only factory that stores "medal"; with the others, onCreateView falls back to -1.
     */
    public static MainFragment newInstance(String countryLanguage, int type, int medal, boolean disableAds) {

        MainFragment fragment = new MainFragment();

        Bundle args = new Bundle();
        args.putString("COUNTRY_LANGUAGE", countryLanguage);
        args.putInt("TYPE", type);
        args.putInt("medal", medal);
        args.putBoolean("DISABLE_ADS", disableAds);

        fragment.setArguments(args);
        return fragment;
    }

    public static MainFragment newInstance(String countryLanguage, int type, boolean disableAds) {
        MainFragment fragment = new MainFragment();

        Bundle args = new Bundle();
        args.putString("COUNTRY_LANGUAGE", countryLanguage);
        args.putInt("TYPE", type);
        args.putBoolean("DISABLE_ADS", disableAds);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same entries as the three-argument newInstance, returned for the caller to attach itself.
     */
    public static Bundle newInstanceBundle(String countryLanguage, int type, boolean disableAds) {

        Bundle args = new Bundle();
        args.putString("COUNTRY_LANGUAGE", countryLanguage);
        args.putInt("TYPE", type);
        args.putBoolean("DISABLE_ADS", disableAds);

        return args;
    }

    /**
     * Every card contains the same mainRecyclerView id, so each lookup is scoped to its own card
     * view.
     */
    private void setUpRecyclerView() {

        RecyclerView armyRecyclerView = army_item.findViewById(R.id.mainRecyclerView);
        RecyclerView navyRecyclerView = navy_item.findViewById(R.id.mainRecyclerView);
        RecyclerView airRecyclerView = air_item.findViewById(R.id.mainRecyclerView);
        RecyclerView marineRecyclerView = marine_item.findViewById(R.id.mainRecyclerView);
        RecyclerView goastguardRecyclerView = goastguard_item.findViewById(R.id.mainRecyclerView);
        RecyclerView commonRecyclerView = common_item.findViewById(R.id.mainRecyclerView);

        // use a linear layout manager
        armylayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        navylayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        airlayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        marinelayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        goastguardlayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        commonlayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);

        // specify an adapter.
        armyAdapter = new HorizontalItemAdapter(mActivity);
        navyAdapter = new HorizontalItemAdapter(mActivity);
        airAdapter = new HorizontalItemAdapter(mActivity);
        marineAdapter = new HorizontalItemAdapter(mActivity);
        goastguardAdapter = new HorizontalItemAdapter(mActivity);
        commonAdapter = new HorizontalItemAdapter(mActivity);

        // specify an adapter.
        armyRecyclerView.setAdapter(armyAdapter);
        navyRecyclerView.setAdapter(navyAdapter);
        airRecyclerView.setAdapter(airAdapter);
        marineRecyclerView.setAdapter(marineAdapter);
        goastguardRecyclerView.setAdapter(goastguardAdapter);
        commonRecyclerView.setAdapter(commonAdapter);

        armyRecyclerView.setLayoutManager(armylayoutManager);
        navyRecyclerView.setLayoutManager(navylayoutManager);
        airRecyclerView.setLayoutManager(airlayoutManager);
        marineRecyclerView.setLayoutManager(marinelayoutManager);
        goastguardRecyclerView.setLayoutManager(goastguardlayoutManager);
        commonRecyclerView.setLayoutManager(commonlayoutManager);

        // The lists start empty, so setVisibleCard hides each card until data is appended.
        armyItems = new ArrayList<>();
        navyItems = new ArrayList<>();
        airItems = new ArrayList<>();
        marineItems = new ArrayList<>();
        goastguardItems = new ArrayList<>();
        commonItems = new ArrayList<>();
    }

    /**
     * Sets each card's title and wires its header layout to report a category code: 1 army, 2
     * navy, 3 air, 4 marine, 5 goastguard, 6 common. These are the same codes addItemFromDB
     * requests and setData switches on.
     */
    private void setUpTextView() {

        TextView armyTextView = army_item.findViewById(R.id.mainTextView);
        TextView navyTextView = navy_item.findViewById(R.id.mainTextView);
        TextView airTextView = air_item.findViewById(R.id.mainTextView);
        TextView marineTextView = marine_item.findViewById(R.id.mainTextView);
        TextView goastguardTextView = goastguard_item.findViewById(R.id.mainTextView);
        TextView commonTextView = common_item.findViewById(R.id.mainTextView);

        LinearLayout armyLayout = army_item.findViewById(R.id.mainCategoryLinearLayout);
        LinearLayout navyLayout = navy_item.findViewById(R.id.mainCategoryLinearLayout);
        LinearLayout airLayout = air_item.findViewById(R.id.mainCategoryLinearLayout);
        LinearLayout marineLayout = marine_item.findViewById(R.id.mainCategoryLinearLayout);
        LinearLayout goastguardLayout = goastguard_item.findViewById(R.id.mainCategoryLinearLayout);
        LinearLayout commonLayout = common_item.findViewById(R.id.mainCategoryLinearLayout);

        armyTextView.setText(R.string.army_title);
        navyTextView.setText(R.string.navy_title);
        airTextView.setText(R.string.air_force_title);
        marineTextView.setText(R.string.marine_title);
        goastguardTextView.setText(R.string.goastguard_title);
        commonTextView.setText(R.string.common_title);

        // type and countryLanguage are read when the tap happens, so a language changed by
        // setLanguage is the one reported.
        armyLayout.setOnClickListener(v -> {
            if (callbacksClick != null) {
                callbacksClick.onItemClickList(1, type, getString(R.string.army_title), countryLanguage);
            }
        });

        navyLayout.setOnClickListener(v -> {
            if (callbacksClick != null) {
                callbacksClick.onItemClickList(2, type, getString(R.string.navy_title), countryLanguage);
            }
        });

        airLayout.setOnClickListener(v -> {
            if (callbacksClick != null) {
                callbacksClick.onItemClickList(3, type, getString(R.string.air_force_title), countryLanguage);
            }
        });

        marineLayout.setOnClickListener(v -> {
            if (callbacksClick != null) {
                callbacksClick.onItemClickList(4, type, getString(R.string.marine_title), countryLanguage);
            }
        });

        goastguardLayout.setOnClickListener(v -> {
            if (callbacksClick != null) {
                callbacksClick.onItemClickList(5, type, getString(R.string.goastguard_title), countryLanguage);
            }
        });

        commonLayout.setOnClickListener(v -> {
            if (callbacksClick != null) {
                callbacksClick.onItemClickList(6, type, getString(R.string.common_title), countryLanguage);
            }
        });
    }

    /**
     * Example: if only navyItems has entries, the navy card is VISIBLE, the other five cards are
     * GONE and empty_item is GONE. With all six lists empty, only empty_item is shown.
     */
    private void setVisibleCard() {

        army_item.setVisibility(!armyItems.isEmpty() ? View.VISIBLE : View.GONE);
        navy_item.setVisibility(!navyItems.isEmpty() ? View.VISIBLE : View.GONE);
        air_item.setVisibility(!airItems.isEmpty() ? View.VISIBLE : View.GONE);
        marine_item.setVisibility(!marineItems.isEmpty() ? View.VISIBLE : View.GONE);
        goastguard_item.setVisibility(!goastguardItems.isEmpty() ? View.VISIBLE : View.GONE);
        common_item.setVisibility(!commonItems.isEmpty() ? View.VISIBLE : View.GONE);

        if (armyItems.isEmpty() && navyItems.isEmpty() && airItems.isEmpty() && marineItems.isEmpty() && goastguardItems.isEmpty() && commonItems.isEmpty()) {
            empty_item.setVisibility(View.VISIBLE);
        } else {
            empty_item.setVisibility(View.GONE);
        }

    }

    /**
     * Only the backing lists are cleared; the adapters are not touched here.
     */
    private void clearAllItems() {
        armyItems.clear();
        navyItems.clear();
        airItems.clear();
        marineItems.clear();
        goastguardItems.clear();
        commonItems.clear();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
        // Card visibility is rechecked so the empty placeholder appears if a message arrives while
        // every list is still empty.
        setVisibleCard();
    }

    @Override
    public void updateRanks() {
    }

    @Override
    public void addItemFromDB(String countryLanguage) {
        // Checking armyAdapter covers all six adapters, since setUpRecyclerView creates them
        // together. Before that, this call does nothing.
        if (armyAdapter == null) {
            return;
        }
        // The lists are emptied first because setData appends to them, so a repeated load would
        // otherwise duplicate entries.
        clearAllItems();
        // One request for each category code from 1 to 6, all with the same type, medal and
        // language.
        presenter.getItemsFromDB(type, 1, medal, countryLanguage);
        presenter.getItemsFromDB(type, 2, medal, countryLanguage);
        presenter.getItemsFromDB(type, 3, medal, countryLanguage);
        presenter.getItemsFromDB(type, 4, medal, countryLanguage);
        presenter.getItemsFromDB(type, 5, medal, countryLanguage);
        presenter.getItemsFromDB(type, 6, medal, countryLanguage);

        // Resets the search text on every adapter and reapplies the view-medal setting that was
        // read in onCreateView.
        armyAdapter.setSearchText("");
        navyAdapter.setSearchText("");
        airAdapter.setSearchText("");
        marineAdapter.setSearchText("");
        goastguardAdapter.setSearchText("");
        commonAdapter.setSearchText("");

        armyAdapter.setViewMedal(viewMedal);
        navyAdapter.setViewMedal(viewMedal);
        airAdapter.setViewMedal(viewMedal);
        marineAdapter.setViewMedal(viewMedal);
        goastguardAdapter.setViewMedal(viewMedal);
        commonAdapter.setViewMedal(viewMedal);
    }

    /**
     * No ads are placed among the cards; on this screen ads come only from the banner shown in
     * onCreateView.
     */
    @Override
    public void insertAdsInItems(List<Object> listItems) {
    }

    @Override
    public void closeBanner() {
        // Only delegates to NativeAdManager. Unlike the list screen, disable_ads and the loaded
        // lists are left unchanged.
        NativeAdManager.closeBanner(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        countryLanguage = getArguments().getString("COUNTRY_LANGUAGE");
        disable_ads = getArguments().getBoolean("DISABLE_ADS");
        type = getArguments().getInt("TYPE");
        // Falls back to -1 when the arguments have no "medal" entry.
        medal = getArguments().getInt("medal", -1);

        mActivity = getActivity();
        mContext = mActivity.getApplicationContext();

        settings = new PreferenceStore(mActivity);
        viewMedal = settings.getViewMedal();

        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        army_item = rootView.findViewById(R.id.army_item);
        navy_item = rootView.findViewById(R.id.navy_item);
        air_item = rootView.findViewById(R.id.air_item);
        marine_item = rootView.findViewById(R.id.marine_item);
        goastguard_item = rootView.findViewById(R.id.goastguard_item);
        common_item = rootView.findViewById(R.id.common_item);
        empty_item = rootView.findViewById(R.id.empty_item);

        // Kept when only the view is recreated; onDetach destroys it and closes its database.
        if (presenter == null) {
            presenter = new AwardsListPresenter(mActivity, this);
        }

        if (!disable_ads) {
            NativeAdManager.showBanner(mActivity);
        }

        // Order matters here: setUpRecyclerView creates the adapters and lists, setUpTextView
        // needs the card views found above, addItemFromDB returns early without armyAdapter, and
        // setVisibleCard reads the lists.
        setUpRecyclerView();
        setUpTextView();
        addItemFromDB(countryLanguage);
        setVisibleCard();

        return rootView;
    }

    @Override
    public void searchItem(String searchValue, String languageFrom) {
    }

    @Override
    public void setData(List<Object> data, int orientation) {
        // Data that arrives before the adapters exist is ignored.
        if (armyAdapter == null) return;

        // Here orientation carries the category code. For example, orientation 3 appends data to
        // airItems and hands the whole airItems list, not just data, to airAdapter. A code outside
        // 1 to 6 changes no list but still refreshes card visibility.
        switch (orientation) {
            case 1: // Сухопутные войска
                armyItems.addAll(data);
                armyAdapter.itemsAddAll(armyItems);
                armyAdapter.setGroupType(groupType);
                break;

            case 2: // Военно-морской флот
                navyItems.addAll(data);
                navyAdapter.itemsAddAll(navyItems);
                navyAdapter.setGroupType(groupType);
                break;

            case 3: // Военно-воздушные силы
                airItems.addAll(data);
                airAdapter.itemsAddAll(airItems);
                airAdapter.setGroupType(groupType);
                break;

            case 4: // Морская пехота
                marineItems.addAll(data);
                marineAdapter.itemsAddAll(marineItems);
                marineAdapter.setGroupType(groupType);
                break;

            case 5: // Береговая охранная
                goastguardItems.addAll(data);
                goastguardAdapter.itemsAddAll(goastguardItems);
                goastguardAdapter.setGroupType(groupType);
                break;

            case 6: // Общевойсковые
                commonItems.addAll(data);
                commonAdapter.itemsAddAll(commonItems);
                commonAdapter.setGroupType(groupType);
                break;
        }
        setVisibleCard();
    }

    @Override
    public void setLanguage(String newLang) {
        countryLanguage = newLang;
        // Writing the language into the arguments means a recreated view reads the new language in
        // onCreateView.
        getArguments().putString("COUNTRY_LANGUAGE", newLang);
        addItemFromDB(newLang);
    }

    @Override
    public void setupGridLayoutManager(int columnsCount) {
    }
}
