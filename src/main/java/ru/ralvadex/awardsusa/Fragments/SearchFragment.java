/*
 * Shows search results in a grid and forwards taps on them. searchItem clears the adapter and asks
 * the presenter to query the database by filter text and language. setData then refills the
 * adapter and adds a header carrying the result count. The ad, database-list and server-refresh
 * hooks of the base class do nothing here. Each tap passes the whole result list and the tapped
 * item's timestamp under the search title.
 */
package ru.ralvadex.awardsusa.Fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.mvp.awards.AwardsListPresenter;
import app.model.Lesson;
import app.prefs.DisplayUtils;
import app.prefs.PreferenceStore;
import app.settings.BaseListFragment;
import app.ui.adapter.SearchResultsAdapter;

import java.util.List;

import ru.ralvadex.awardsusa.R;

public class SearchFragment extends BaseListFragment {

	public SearchResultsAdapter searchAdapter;

	/**
	 * Пустой конструктор
	 */
	public SearchFragment() {
	}


	@Override
	public void setupGridLayoutManager(int columnsCount) {
		// recyclerView must already be set, so this is called only after findViewById in
		// onCreateView.
		GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), columnsCount);
		recyclerView.setLayoutManager(mLayoutManager);
	}

	@Override
	public void insertAdsInItems(List<Object> items){

	}

	@Override
	public void closeBanner() {
		// Only the flag changes; this fragment inserts no ads.
		disable_ads = true;
	}

	@Override
	public void addItemFromDB(String language) {
	}

	@Override
	public void searchItem(String filter, String language) {
		if (searchAdapter == null) {
			return;
		}
		// Old results are cleared before the query so they do not stay visible while it runs.
		searchAdapter.itemsRemoveAll();
		// Поиск нужных фрагментов по названию и языку
		presenter.getSearchItemsFromDB(filter, language);
		searchAdapter.setSearchText(filter);
	}
	@Override
	public void setData(List<Object> items, int countResult) {
		if (searchAdapter == null) {
			return;
		}
		searchAdapter.itemsRemoveAll();
		searchAdapter.itemsAddAll(items);
		// The count header is added after the items, using countResult from the caller.
		searchAdapter.addHeaderItem(countResult);
		showProgress(false);
	}

	@Override
	public void updateRanks() {

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Инциализация
		mActivity = getActivity();
		mContext = mActivity.getApplicationContext();
		settings = new PreferenceStore(mActivity);
		viewMedal = settings.getViewMedal();
		// Подключение внешней вид для текущего фрагмента
		View rootView = inflater.inflate(R.layout.fragment_list, container, false);
		// Инциализация ресайклера
		recyclerView = rootView.findViewById(R.id.recyclerViewCode);

		// Инциализация адаптера
		searchAdapter = new SearchResultsAdapter(mActivity);
		searchAdapter.setViewMedal(viewMedal);


		// Инциализация числа колонок
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int columnsCount = DisplayUtils.getDisplayColumns(mActivity);
			// The column count is the DisplayUtils value plus 2 on a single pane; if it returns 3,
			// a single pane shows 5 columns and two panels show 3. Orientations other than these
			// two get no layout manager here.
			setupGridLayoutManager(columnsCount + (!twoPanel ? 2 : 0));
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			int columnsCount = DisplayUtils.getDisplayColumns(mActivity);
			setupGridLayoutManager(columnsCount + (!twoPanel ? 2 : 0));
		}
		// Привязка адаптера к ресайклеру
		recyclerView.setAdapter(searchAdapter);

		searchAdapter.setOnItemClickListener(position -> {
			if (callbacksClick != null) {
				Lesson lesson = (Lesson) searchAdapter.getItem(position);
				// 0 is passed where category screens pass their logo.
				callbacksClick.onItemClick(searchAdapter.getItems(), getString(R.string.menu_search_title),0, lesson.getTimeStamp());
			}
		});
		// Контроллер
		// Kept when only the view is recreated; onDetach destroys it and closes its database.
		if (presenter == null) {
			// No query runs here; results appear only after searchItem is called.
			presenter = new AwardsListPresenter(mActivity, this);
		}

		return rootView;
	}

	@Override
	public void setLanguage(String countryLanguage) {
		this.countryLanguage = countryLanguage;
		// The language is saved into the arguments so that it survives recreation; unlike the
		// category list, no search is rerun.
		getArguments().putString("COUNTRY_LANGUAGE", countryLanguage);
	}
}
