/*
 * Feeds a RecyclerView of search results from the shared `items` list, which mixes four kinds of
 * rows: lessons, separators, an empty-state row and native ads. The row kind comes from
 * getItemViewType, and each kind has its own layout and holder. A lesson row highlights the first
 * case-insensitive match of searchText in its title, then loads its image either from a URL with
 * Glide or from a drawable named by the lesson. getItems hands back only the Lesson entries,
 * leaving out separators and ads.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.model.Lesson;
import app.model.Separator;

import java.util.ArrayList;

import ru.ralvadex.awardsusa.R;

public class SearchResultsAdapter extends BaseItemAdapter {

    public SearchResultsAdapter() {
    }

    public SearchResultsAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return (items != null ? items.size() : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Separator and empty rows inflate the same layout and differ only in holder class and in
        // how they are bound.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        TextView separator;
        switch (viewType) {
            case TYPE_CONTENT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
                final TextView textViewTitle = view.findViewById(R.id.textViewTitle);
                final ImageView imageViewRanks = view.findViewById(R.id.imageViewRanks);
                viewHolder = new SearchItemViewHolder(view, textViewTitle, imageViewRanks);
                break;
            case TYPE_SEPARATOR:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_separator, parent, false);
                separator = view.findViewById(R.id.textViewSeparator);
                viewHolder = new SeparatorViewHolder(view, separator);
                break;
            case TYPE_EMPTY:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_separator, parent, false);
                separator = view.findViewById(R.id.textViewSeparator);
                viewHolder = new EmptyViewHolder(view, separator);
                break;
            case TYPE_BANNER:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ad_unified_small, parent, false);
                viewHolder = new AdViewHolder(view, viewType);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        Object item;
        switch (viewType) {
            case TYPE_CONTENT:
                // A content row must hold a Lesson at this position, or the cast below throws.
                item = items.get(position);
                holder.itemView.setEnabled(true);
                Lesson lesson = (Lesson) item;
                final SearchItemViewHolder searchItemViewHolder = (SearchItemViewHolder) holder;
                final View itemView = searchItemViewHolder.itemView;
                itemView.setVisibility(View.VISIBLE);
                // The match ignores case and only the first match is highlighted. For example,
                // title "Silver Star" with search "star" gives pos 7, and the span covers 7 to 11.
                if (lesson.getTitle().toLowerCase().contains(searchText.toLowerCase())) {
                    int pos = lesson.getTitle().toLowerCase().indexOf(searchText.toLowerCase());
                    Spannable wordToSpan = new SpannableString(lesson.getTitle());
                    wordToSpan.setSpan(new BackgroundColorSpan(Color.parseColor("#f1ffa500")), pos, pos + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    searchItemViewHolder.textViewTitle.setText(wordToSpan);
                } else {
                    searchItemViewHolder.textViewTitle.setText(lesson.getTitle());
                }
                // An image string that starts with "http", in any case, is loaded remotely; any
                // other string is treated as a drawable resource name.
                if (lesson.getImage().toLowerCase().startsWith("http")) {
                    Glide.with(context).load(lesson.getImage()).into(searchItemViewHolder.imageViewRanks);
                } else {
                    int pos = 0;
                    // When viewMedal is set, a drawable named image + "_1" is tried first, so
                    // "bronze" tries "bronze_1". getIdentifier returns 0 when a name is missing,
                    // which triggers the fallback to the plain name; if that is missing too,
                    // resource id 0 is set.
                    if (viewMedal) {
                        pos = context.getResources().getIdentifier(lesson.getImage() + "_1", "drawable", context.getPackageName());
                    }
                    if (pos == 0) {
                        pos = context.getResources().getIdentifier(lesson.getImage(), "drawable", context.getPackageName());
                    }
                    searchItemViewHolder.imageViewRanks.setImageResource(pos);
                }
                // The listener uses the position captured at bind time, and every row is rebound
                // before the click is reported.
                itemView.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        notifyDataSetChanged();
                        onItemClickListener.onItemClick(position);
                    }
                });
                break;
            case TYPE_SEPARATOR:
                item = items.get(position);
                final SeparatorViewHolder separatorViewHolder = (SeparatorViewHolder) holder;
                Separator separator = (Separator) item;
                // Separator and empty rows are disabled, so they do not act as list items.
                holder.itemView.setEnabled(false);
                separatorViewHolder.titleSeparator.setText(separator.getTitleSeparator());
                break;
            case TYPE_EMPTY:
                // This row reads nothing from items and always shows the fixed no-data text.
                final EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                holder.itemView.setEnabled(false);
                emptyViewHolder.titleEmpty.setText(R.string.noDataAvailable);
                break;
            case TYPE_BANNER:
                // Ad rows must hold a UnifiedNativeAd object at this position, or the cast throws.
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) items.get(position);
                final AdViewHolder adViewHolder = (AdViewHolder) holder;
                populateNativeAdView(nativeAd, adViewHolder.getAdView());
                break;
        }
    }

    @Override
    public ArrayList<Object> getItems() {
        // Builds a new list that holds only the Lesson entries, in their original order.
        ArrayList<Object> lessons = new ArrayList<>();
        for (Object object : items) {
            if (object instanceof Lesson) {
                lessons.add(object);
            }
        }
        return lessons;
    }

    @Override
    public void addHeaderItem(int forces) {
        // Do nothing
    }

    /**
     * Caches the title and image views so that binding does not look them up again; the
     * one-argument constructor leaves both fields null.
     */
    public class SearchItemViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewTitle;
        public ImageView imageViewRanks;

        public SearchItemViewHolder(View itemView) {
            super(itemView);
        }

        public SearchItemViewHolder(View itemView, final TextView textViewTitle, final ImageView imageViewRanks) {
            super(itemView);
            this.textViewTitle = textViewTitle;
            this.imageViewRanks = imageViewRanks;
        }
    }
}
