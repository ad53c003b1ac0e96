/*
 * Base for list screens that show items from a presenter in a RecyclerView and mix native ads into
 * them. On attach, the host context becomes the ItemListener that receives progress updates. On
 * detach, that link is dropped, native ads are torn down and the presenter is released. Subclasses
 * supply the grid layout, database loading by language, ranking, search and ad insertion; this
 * class picks column counts on rotation and reloads when the medal changes.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ads.NativeAdManager;
import app.items.callback.ItemListener;
import app.items.callback.ItemPresenter;
import app.items.callback.ItemView;
import app.prefs.DisplayUtils;
import app.prefs.PreferenceStore;

import java.util.List;

public abstract class BaseListFragment extends Fragment implements ItemView{

    /**
     * Set from the attached context or from setOnItemClickListener, and cleared in onDetach;
     * showProgress checks for null, so calls made after detach are dropped.
     */
    public ItemListener callbacksClick;

    public ItemPresenter presenter;

    public RecyclerView recyclerView;

    /**
     * When false, landscape adds two columns to the display count; when true, the display count is
     * used as is.
     */
    public boolean twoPanel;

    public Activity mActivity;
    public Context mContext;

    public List<UnifiedNativeAd> mNativeAds;
    public AdLoader adLoader;

    public PreferenceStore settings;

    public String groupType = "";
    public Boolean viewMedal = false;
    public int medal = -1;
    public static final String TYPE = "TYPE";
    public static final String MEDAL = "medal";
    public static final String LANGUAGE = "COUNTRY_LANGUAGE";
    public static final String DISABLE_ADS = "DISABLE_ADS";
    public boolean disable_ads;
    public String countryLanguage;

    public BaseListFragment() {}

    public abstract void insertAdsInItems(List<Object> items);

    /**
     * Requests a batch of up to three native ads. Once the loader stops loading, it hands the item
     * list to insertAdsInItems, so ads are placed in one pass rather than one at a time.
     */
    public void loadNativeAds(AdLoader.Builder builder, final List<Object> items) {
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // isLoading turns false only with the last result of the batch, so three successes
                // trigger a single insertion, after the third ad.
                mNativeAds.add(nativeAd);
                if (!adLoader.isLoading()) {
                    insertAdsInItems(items);
                }
            }
        });

        // A batch that ends in a failure still inserts the ads that did arrive.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(final int errorCode) {
                if (!adLoader.isLoading()) {
                    insertAdsInItems(items);
                }
            }
        });
        adLoader = builder.build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAds(adRequest, 3);
    }


    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement ItemListener.
        callbacksClick = (ItemListener) context;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Example: with a display count of 2, landscape uses 4 columns on a single panel and 2
        // with twoPanel, while portrait uses 2. Any other orientation leaves the layout unchanged.
        int column = 1;
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                column = DisplayUtils.getDisplayColumns(mActivity);
                column = twoPanel ? column : column+2;
                setupGridLayoutManager(column);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                column = DisplayUtils.getDisplayColumns(mActivity);
                setupGridLayoutManager(column);
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacksClick = null;
        NativeAdManager.Destroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public abstract void closeBanner();

    public void setOnItemClickListener(final ItemListener callbacksClick) {
        this.callbacksClick = callbacksClick;
    }

    public abstract void setupGridLayoutManager(final int column);

    public abstract void addItemFromDB(final String countryLanguage);

    public abstract void updateRanks();

    public abstract void searchItem(final String query, final String language);

    public abstract void setLanguage(final String countryLanguage);

    @Override
    public void setMedal(int medal) {
        // Storing the value before reloading makes it visible to addItemFromDB; the reload reuses
        // the language held in countryLanguage.
        this.medal = medal;
        addItemFromDB(countryLanguage);
    }

    @Override
    public void showProgress(final boolean show) {
        if (callbacksClick != null) {
            callbacksClick.showProgress(show);
        }
    }

    @Override
    public void showMessage(final String message) {
        // Uses mActivity as the toast context, so it must be set before any message is shown.
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }
}
