/*
 * Shows a mixed list of lessons, categories, group separators and native ads in a RecyclerView,
 * mapping each object's class to a view type that subclasses inflate and bind. The list, search
 * text, medal flag and the current rank structure are shared state that subclasses read while
 * binding. Appending a lesson through itemsAdd(Object) compares its structure with the last one
 * seen and may open a new separator group. Clearing the list resets that structure, so the next
 * append starts a fresh group. An empty list still counts one row, so a placeholder can be drawn
 * in its place.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

import app.items.callback.ClickListener;
import app.model.Category;
import app.model.Lesson;
import app.model.Separator;
import ru.ralvadex.awardsusa.R;

public abstract class BaseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Lesson and Category objects are content rows, Separator objects are group headers, and any
     * other object is drawn as a native ad; subclass constructors create this list.
     */
    public ArrayList<Object> items;
    public String groupType = "";
    public String searchText = "";
    public Activity mActivity;
    public Context context;

    public ClickListener onItemClickListener;

    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_SEPARATOR = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_EMPTY = 3;
    public static final int TYPE_BANNER = 4;

    /**
     * Structure of the last lesson appended through itemsAdd(Object), kept as a string and
     * compared with each new lesson's structure to decide when a separator starts.
     */
    public String ranksStructure = "";

    /**
     * When true, subclasses first look up a content image under its drawable name with a "_1"
     * suffix.
     */
    public Boolean viewMedal = false;

    public Object getItem(int position) {
        return items.get(position);
    }

    public abstract void addHeaderItem(int position);

    @Override
    public int getItemCount() {
        // An empty list reports one row so the TYPE_EMPTY placeholder can be shown; a null list
        // reports none.
        if (items != null && items.size() == 0)
            return 1;
        else
            return (items != null ? items.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Matches the single placeholder row that getItemCount reports for an empty list.
        if (items.size() == 0)
            return TYPE_EMPTY;
        // Anything that is not a Separator, Lesson or Category falls through to TYPE_BANNER, so
        // native ads can sit in the same list as content.
        if (getItem(position) instanceof Separator) {
            return TYPE_SEPARATOR;
        } else if ((getItem(position) instanceof Lesson) || (getItem(position) instanceof Category))
            return TYPE_CONTENT;
        else
            return TYPE_BANNER;
    }

    /**
     * Fills the asset views registered by AdViewHolder. Headline, body and call-to-action are
     * always set, while each optional asset is hidden with INVISIBLE when absent, which keeps its
     * space in the layout.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();

        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Attaches the ad object to the view once all of its assets are filled in.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Inserts at an exact position without adding a separator or updating ranksStructure.
     */
    public void itemsAdd(int position, Object lesson) {
        items.add(position, lesson);
        notifyItemInserted(position);
    }

    public void itemsAdd(Object item) {
        // A separator is inserted whenever the rank structure changes.
        Separator separator = null;
        if (item instanceof Lesson) {
            Lesson lesson = (Lesson) item;
            if (!ranksStructure.equals(String.valueOf(lesson.getStructure()))) {
                ranksStructure = String.valueOf(lesson.getStructure());
                separator = new Separator(ranksStructure);
            }
        }
        // Example: with an empty list and ranksStructure "", a structure-3 lesson adds a separator
        // and the lesson, and because start is 0 the whole list is redrawn. A second structure-3
        // lesson gives start 2 and reports one row there. A structure-5 lesson then reports two
        // rows from 3.
        int start = items.size();
        if (separator != null) items.add(separator);
        items.add(item);
        // Every added row is reported; an empty list showed its placeholder row, so it is redrawn.
        if (start == 0) notifyDataSetChanged();
        else notifyItemRangeInserted(start, items.size() - start);
    }

    /**
     * Reports only the removed row, so neighbouring rows can animate; the position must be inside
     * the list.
     */
    public void itemRemove(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Removes the first equal element; its position is not known here, so the whole list is
     * redrawn.
     */
    public void itemRemove(Object object) {
        items.remove(object);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes the caller makes bypass the adapter's notifications.
     */
    public ArrayList<Object> getItems() {
        return items;
    }

    /**
     * Replaces the content with the given list as it is: no separators are inserted, and
     * ranksStructure stays empty after the reset.
     */
    public void itemsAddAll(List<Object> lessons) {
        itemsRemoveAll();
        items.addAll(lessons);
        notifyDataSetChanged();
    }

    public void itemsRemoveAll() {
        // getItemCount is 1 for an empty list, so this still resets ranksStructure and notifies in
        // that case; only a null list skips it.
        if (getItemCount() != 0) {
            items.clear();
            ranksStructure = "";
            notifyDataSetChanged();
        }
    }

    public List<Object> itemsGetAll() {
        return items;
    }

    public void setOnItemClickListener(ClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    /**
     * Any non-empty text counts, whitespace included.
     */
    public boolean isSearch() {
        return !searchText.isEmpty();
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setViewMedal(Boolean viewMedal) {
        this.viewMedal = viewMedal;
    }

    public class SeparatorViewHolder extends RecyclerView.ViewHolder {
        public TextView titleSeparator;

        public SeparatorViewHolder(View v, TextView titleSeparator) {
            super(v);
            this.titleSeparator = titleSeparator;
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleEmpty;

        public EmptyViewHolder(View v, TextView titleEmpty) {
            super(v);
            this.titleEmpty = titleEmpty;
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public UnifiedNativeAdView adView;

        public AdViewHolder(View view, int viewType) {
            super(view);

            // The inflated layout must contain these ids. The views registered here are the ones
            // populateNativeAdView later reads back through the adView getters.
            adView = view.findViewById(R.id.ad_view);

            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        }

        public UnifiedNativeAdView getAdView() {
            return adView;
        }
    }
}
