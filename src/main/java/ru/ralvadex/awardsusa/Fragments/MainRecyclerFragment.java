/*
 * Shows one tab's award categories as a vertical expandable list, filtered by the type and medal
 * passed in its arguments. onCreateView builds the adapter and presenter, then calls
 * addItemFromDB, which asks the presenter for the rows. setData replaces the adapter contents and,
 * unless ads are off, requests a native ad and inserts it into the list once loading ends.
 * addItemFromDB and setData return early while mainAdapter is null, so they do nothing before
 * onCreateView has run. Taps on a category or a sub-item go to callbacksClick, and closeBanner
 * turns ads off and reloads.
 */
package ru.ralvadex.awardsusa.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.items.callback.SubItemClickListener;
import app.settings.BaseListFragment;
import app.model.Category;
import app.model.Lesson;
import app.mvp.awards.AwardsListPresenter;
import app.prefs.PreferenceStore;
import app.ui.adapter.MainCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.ralvadex.awardsusa.R;

public class MainRecyclerFragment extends BaseListFragment {

	public MainCategoryAdapter mainAdapter;
	public int                 type;


	/**
	 * Пустой конструктор
	 */
	public MainRecyclerFragment() {
	}

	/**
	 * Создание нового экземпляра этого фрагмента
	 *
	 * @return - экземпляр фрагмента
	 */
	public static MainRecyclerFragment newInstance() {
		return new MainRecyclerFragment();
	}

	/**
	 * Создание нового экземпляра этого фрагмента
	 *
	 * @param language  - текущий язык
	 * @param viewMedal - тип медали
	 * @return - экземпляр фрагмента
	 */
	public static MainRecyclerFragment newInstance(String language, int type, int viewMedal, boolean disable_ads) {
		// The keys written here must match the ones onCreateView reads back; "COUNTRY_LANGUAGE"
		// and "DISABLE_ADS" have the same values as the constants in MainPageFragment.
		MainRecyclerFragment fragment = new MainRecyclerFragment();
		Bundle args = new Bundle();
		args.putString("COUNTRY_LANGUAGE", language);
		args.putInt("TYPE", type);
		args.putInt("medal", viewMedal);
		args.putBoolean("DISABLE_ADS", disable_ads);
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public void setupGridLayoutManager(int columns) {
	}

	public SubItemClickListener recyclerViewItemClickListener = new SubItemClickListener() {
		@Override
		public void onItemClick(int position) {
			// Нашатие на главный выпадающий список категорий
			if (callbacksClick != null) {
				// A tap on a category row passes the category key together with this tab's type
				// and current language.
				Category category = (Category) mainAdapter.getItem(position);
				callbacksClick.onItemClickList(category.getKey(), type, category.getTitle(), countryLanguage);
			}
		}

		@Override
		public void onItemSubClick(int position, int subPosition) {
			// Нажатие на дочерний выпадающий список категорий
			if (callbacksClick != null && mainAdapter.getItem(position) instanceof Category) {
				Category category = (Category) mainAdapter.getItem(position);
				// The sub-position indexes the category's own item list, and that whole list is
				// handed on along with the tapped lesson's timestamp.
				Lesson lesson = (Lesson) category.getItems().get(subPosition);
				callbacksClick.onItemClick(category.getItems(), category.getTitle(), category.getLogo(), lesson.getTimeStamp());
			}
		}
	};

	@Override
	public void searchItem(String searchName, String language) {
	}

	@Override
	public void addItemFromDB(String language) {
		if (mainAdapter == null) {
			return;
		}
		// Добавление определенных элементов по языку в адаптер
		presenter.getItemsFromDB(type, medal, language);
		// viewMedal comes from the preferences read in onCreateView, not from the arguments.
		mainAdapter.setViewMedal(viewMedal);
	}

	@Override
	public void loadNativeAds(AdLoader.Builder builder, final List<Object> items) {
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
				// An ad was loaded.
				mNativeAds.add(nativeAd);

				// The callback runs for each loaded ad, so insertion waits until the loader
				// reports it is no longer loading and then places every collected ad in one pass.
				if (!adLoader.isLoading()) {
					insertAdsInItems(items);
				}
			}

		});
		builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});

		adLoader = builder.build();
		AdRequest adRequest = new AdRequest.Builder().build();
		adLoader.loadAd(adRequest);
	}

	@Override
	public void insertAdsInItems(List<Object> items){
		if (mNativeAds.size() <= 0) {
			return;
		}

		int index  = 0;
		// With fewer than two items, insertion starts at 0, so a one-item list gets its ad at the
		// top and an empty list gets none.
		int count = items.size()<2 ? 0 : 2;
		// Реклама вставляется начиная с третьей позиции и далее через каждые 10 элементов
		while (count < items.size()) {
			if (index >= mNativeAds.size()) {
				break;
			}
			mainAdapter.itemsAdd(count, mNativeAds.get(index));
			index = index + 1;
			// With 25 items and three ads, ads go in at adapter positions 2, 12 and 22; insertion
			// stops early when the ads run out.
			count = count + 10;
		}
	}

	@Override
	public void setData(List<Object> items, int countResult) {
		if (mainAdapter == null) {
			return;
		}
		mainAdapter.itemsRemoveAll();
		mainAdapter.itemsAddAll(items);
		showProgress(false);

		// При удачной загрузке отображаем рекламу
		if (!disable_ads) {
			// The ad list is created lazily; the ads of the previous load are destroyed and dropped.
			if (mNativeAds == null) {
				mNativeAds = new ArrayList<>();
			}
			// Ads from the previous load are destroyed before the list is cleared, so each reload
			// keeps only the ads it requested itself.
			for (UnifiedNativeAd ad : mNativeAds) ad.destroy();
			mNativeAds.clear();

			AdLoader.Builder builder = new AdLoader.Builder(mActivity, mActivity.getString(R.string.adNativeID));
			loadNativeAds(builder, items);
		}
	}

	@Override
	public void closeBanner() {
		// The flag is set before the reload, so the later setData skips the ad request.
		disable_ads = true;
		addItemFromDB(countryLanguage);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Инциализация
		Bundle bundle = this.getArguments();
		// These reads need the arguments set by the four-argument newInstance.
		countryLanguage = bundle.getString("COUNTRY_LANGUAGE");
		disable_ads = bundle.getBoolean("DISABLE_ADS");
		type = bundle.getInt("TYPE");
		// If no medal was stored, medal defaults to -1.
		medal = bundle.getInt("medal", -1);
		mActivity = getActivity();
		mContext = mActivity.getApplicationContext();
		settings = new PreferenceStore(mActivity);
		viewMedal = settings.getViewMedal();
		// Подключение внешнего вида для текущего фрагмента
		View rootView = inflater.inflate(R.layout.fragment_list, container, false);
		recyclerView = rootView.findViewById(R.id.recyclerViewCode);
		mainAdapter = new MainCategoryAdapter(mActivity);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
		recyclerView.setAdapter(mainAdapter);
		recyclerView.setLayoutManager(mLayoutManager);
		mainAdapter.setOnItemClickListener(recyclerViewItemClickListener);
		// Контроллер
		// Kept when only the view is recreated; onDetach destroys it and closes its database.
		if (presenter == null) {
			presenter = new AwardsListPresenter(mActivity, this);
		}
		// добавление только нужных фрагментов по языку
		addItemFromDB(countryLanguage);
		return rootView;
	}


	@Override
	public void setLanguage(String countryLanguage) {
		this.countryLanguage = countryLanguage;
		// Writing the language back into the arguments means a recreated view reads the new
		// language in onCreateView.
		getArguments().putString("COUNTRY_LANGUAGE", countryLanguage);
		addItemFromDB(countryLanguage);
	}

	/**
	 * Обновление списка наград с сервера
	 */
	@Override
	public void updateRanks() {
		// The server refresh uses the same type and medal as the database query in addItemFromDB.
		presenter.getItemsFromServer(type, medal, countryLanguage);
	}
}
