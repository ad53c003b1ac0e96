/*
 * Shows the top-level list of categories, each row holding its title and a nested horizontal
 * RecyclerView of that category's lessons, with native ad rows between them. Taps are routed
 * through one two-level listener. Tapping the category block reports the row position. Tapping a
 * card in the nested strip reports both the row position and the card position. The listener and
 * the medal flag are handed to each holder when it is created.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

import app.items.callback.ClickListener;
import app.items.callback.SubItemClickListener;
import app.model.Category;
import ru.ralvadex.awardsusa.R;

public class MainCategoryAdapter extends BaseItemAdapter {

    /**
     * Hides the base ClickListener field; rows report through this two-level listener instead.
     */
    public SubItemClickListener onItemClickListener;

    public MainCategoryAdapter(Activity activity) {
        context = activity.getApplicationContext();
        mActivity = activity;
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_CONTENT:
                View v = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_main, parent, false);

                // The listener and viewMedal are copied into the holder here, so they must be set
                // before rows are created; holders made earlier keep the old values.
                return new MainCategoryViewHolder(v, viewType, onItemClickListener, mActivity, viewMedal);

            case TYPE_BANNER:
                // Ads here use the larger unified layout, not the small one used in
                // ListItemAdapter.
                View banner = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
                return new AdViewHolder(banner, viewType);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_CONTENT:
                Category category = (Category) items.get(position);

                MainCategoryViewHolder generalHolder = (MainCategoryViewHolder) holder;

                generalHolder.mainTextView.setText(category.getTitle());
                // Holders are reused across categories, so the nested strip's content is replaced
                // on every bind; itemsAddAll adds no separators.
                generalHolder.mainHorizontalAdapter.itemsAddAll(category.getItems());

                break;
            case TYPE_BANNER:
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) items.get(position);
                AdViewHolder bannerHolder = (AdViewHolder) holder;
                populateNativeAdView(nativeAd, bannerHolder.getAdView());
                break;
        }
    }

    @Override
    public void addHeaderItem(int position) {
    }

    /**
     * Overload for the two-level listener; the base setter only sets the hidden ClickListener
     * field.
     */
    public void setOnItemClickListener(SubItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Unlike the base count there is no placeholder, so an empty category list shows no rows.
        return (items != null ? items.size() : 0);
    }

    public static class MainCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ClickListener {
        public SubItemClickListener itemClickListener;

        public TextView mainTextView;
        public RecyclerView mainRecyclerView;
        public LinearLayout mainCategoryLinearLayout;
        public HorizontalItemAdapter mainHorizontalAdapter;
        public RecyclerView.LayoutManager mainlayoutManager;
        public Activity mActivity;

        public MainCategoryViewHolder(View v, int viewType, SubItemClickListener mItemClickListener, Activity activity, Boolean viewMedal) {
            super(v);

            itemClickListener = mItemClickListener;
            mActivity = activity;

            mainTextView = v.findViewById(R.id.mainTextView);
            mainCategoryLinearLayout = v.findViewById(R.id.mainCategoryLinearLayout);
            mainRecyclerView = v.findViewById(R.id.mainRecyclerView);
            mainHorizontalAdapter = new HorizontalItemAdapter(mActivity);
            mainlayoutManager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
            mainRecyclerView.setLayoutManager(mainlayoutManager);
            mainRecyclerView.setAdapter(mainHorizontalAdapter);

            // The holder listens both to taps on the whole category block and, as the nested
            // adapter's ClickListener, to card taps.
            mainCategoryLinearLayout.setOnClickListener(this);

            mainHorizontalAdapter.setOnItemClickListener(this);

            mainHorizontalAdapter.setViewMedal(viewMedal);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // Category tap: reports this row's current position in the outer list.
                itemClickListener.onItemClick(getLayoutPosition());
            }
        }

        @Override
        public void onItemClick(int position) {
            if (itemClickListener != null) {
                // Card tap: pairs this row's position with the card position from the nested
                // strip, for example (2, 0) for the first card of the third row.
                itemClickListener.onItemSubClick(getLayoutPosition(), position);
            }
        }
    }
}
