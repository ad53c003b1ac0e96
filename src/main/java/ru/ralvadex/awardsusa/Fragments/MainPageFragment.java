package ru.ralvadex.awardsusa.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.settings.BaseListFragment;
import app.model.PageItem;
import app.prefs.PreferenceStore;
import app.ui.adapter.MainPagerAdapter;

import ru.ralvadex.awardsusa.R;

public class MainPageFragment extends Fragment {

	public static final String LANGUAGE = "COUNTRY_LANGUAGE";
	public static final String DISABLE_ADS = "DISABLE_ADS";
	public MainPagerAdapter mainPagerAdapter;
	public String countryLanguage;
	public PreferenceStore settings;
	public ViewPager viewPager;
	public Activity mActivity;
	public Context mContext;
	public boolean disable_ads;

	/**
	 * Пустой конструктор
	 */
	public MainPageFragment() {
	}

	/**
	 * Создание нового экземпляра этого фрагмента
	 *
	 * @param language  - текущий язык
	 * @param disableAds - убирать ли рекламу
	 * @return - экземпляр фрагмента
	 */
	public static MainPageFragment newInstance(String language, boolean disableAds) {
		MainPageFragment fragment = new MainPageFragment();
		Bundle args = new Bundle();
		args.putString(LANGUAGE, language);
		args.putBoolean(DISABLE_ADS, disableAds);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Same keys as newInstance, for callers that build the fragment themselves and only need the
	 * argument bundle.
	 */
	public static Bundle newInstanceBundle(String language, boolean disable_ads) {
		Bundle args = new Bundle();
		args.putString(LANGUAGE, language);
		args.putBoolean(DISABLE_ADS, disable_ads);
		return args;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Инциализация
		mActivity = getActivity();
		// Reads the activity before the view exists; if the fragment is not attached,
		// getActivity() returns null and this line throws.
		mContext = mActivity.getApplicationContext();
		settings = new PreferenceStore(mActivity);
		// Language and ad flag come from stored preferences, not from the arguments written by
		// newInstance, so those arguments are never read in this class.
		countryLanguage = settings.getLanguage();
		disable_ads = settings.getStatusAds();
		// Подключение внешнего вида для текущего фрагмента
		View rootView = inflater.inflate(R.layout.fragment_page_main, container, false);
		// Инциализация адаптера для ViewPagera
		mainPagerAdapter = new MainPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, countryLanguage, disable_ads);
		// Инциализация ViewPagera
		viewPager = rootView.findViewById(R.id.main_view_pager);
		// Установка адаптера для виджета ViewPager
		viewPager.setAdapter(mainPagerAdapter);
		// Инциализация вкладок
		TabLayout tabLayout = rootView.findViewById(R.id.tabs);
		// Связывание вкладок с ViewPager
		tabLayout.setupWithViewPager(viewPager);
		// Добавление вкладок
		addItem();
		return rootView;
	}

	/**
	 * Добавление вкладок в адаптер ViewPager
	 */
	private void addItem() {
		// Tab order is fixed here: the first tab passes -1, the following tabs pass 6 down to 1,
		// so the adapter index and the number no longer line up after the first tab.
		mainPagerAdapter.itemsAdd(new PageItem(mActivity.getString(R.string.common_title), -1));
		mainPagerAdapter.itemsAdd(new PageItem(mActivity.getString(R.string.personal_title), 6));
		mainPagerAdapter.itemsAdd(new PageItem(mActivity.getString(R.string.unit_title), 5));
		mainPagerAdapter.itemsAdd(new PageItem(mActivity.getString(R.string.service_title), 4));
		mainPagerAdapter.itemsAdd(new PageItem(mActivity.getString(R.string.campaign_title), 3));
		mainPagerAdapter.itemsAdd(new PageItem(mActivity.getString(R.string.service_and_training_title), 2));
		mainPagerAdapter.itemsAdd(new PageItem(mActivity.getString(R.string.marksmanship_title), 1));
	}


	/**
	 * Установка языка и перерисовка вкладок ViewPagera
	 *
	 * @param countryLanguage - текущий язык
	 */
	public void setLanguage(String countryLanguage) {
		// Only the field changes; the adapter gets no language value here, so what redraws depends
		// on how its pages read the language.
		this.countryLanguage = countryLanguage;
		mainPagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Обновление списка вкладок, то есть перерисовка этих фрагментов
		mainPagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Установка типа медалей для текущего выбранной вкладки ViewPagera
	 * Визуализация текущей медали в случае ее существования
	 *
	 * @param viewMedal - тип медали
	 */
	public void setMedalType(int viewMedal) {
		// Текущая позиция ViewPagera
		int positionView = viewPager.getCurrentItem();
		// Установка типа медали для текущего фрагмента из вкладок
		((BaseListFragment) viewPager.getAdapter().instantiateItem(viewPager, positionView)).setMedal(viewMedal);
		// Установка типа медали для вкладок
		mainPagerAdapter.setMedalType(viewMedal);
		// Обновление списка вкладок, то есть перерисовка этих фрагментов
		mainPagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Закрываем рекламный блок для текущей позиции ViewPagera
	 */
	public void closeBanner() {
		// Закрываем рекламный блок для текущей позиции ViewPagera
		((BaseListFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem())).closeBanner();
		// Обновление списка вкладок, то есть перерисовка этих фрагментов
		mainPagerAdapter.notifyDataSetChanged();
	}
	/**
	 * Обновление списка наград с сервера
	 */
	public void updateRanks() {
		// Обновление списка с сервера
		((BaseListFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem())).updateRanks();
		// Обновление списка вкладок, то есть перерисовка этих фрагментов
		mainPagerAdapter.notifyDataSetChanged();
	}
}
