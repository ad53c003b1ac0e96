/*
 * Draws the full-width list of lessons with title, description and image, separated by group
 * headers, with native ads mixed in and a placeholder row when the list is empty. View types come
 * from the base mapping, and each type gets its own layout and holder. Search text is highlighted
 * in the title and in the description. Images are resolved the same way as in the horizontal
 * strip. getItems returns only the lessons, leaving out separators and ads.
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

import java.util.ArrayList;

import app.model.Lesson;
import app.model.Separator;
import ru.ralvadex.awardsusa.R;

public class ListItemAdapter extends BaseItemAdapter {

    public ListItemAdapter() {
    }

    public ListItemAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_CONTENT:
                View v = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_list, parent, false);

                TextView title = v.findViewById(R.id.textViewTitle);
                TextView description = v.findViewById(R.id.textViewDescription);
                ImageView imageView = v.findViewById(R.id.imageViewRanks);

                return new ListViewHolder(v, title, description, imageView);
            case TYPE_SEPARATOR:
                View b = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_separator, parent, false);

                TextView separator = b.findViewById(R.id.textViewSeparator);

                return new SeparatorViewHolder(b, separator);
            // Used for the single row that getItemCount reports when the list is empty.
            case TYPE_EMPTY:
                View e = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_empty, parent, false);

                TextView empty = e.findViewById(R.id.textViewEmpty);

                return new EmptyViewHolder(e, empty);
            // Any object that is not content or a separator uses the small native ad layout,
            // unlike the larger one in MainCategoryAdapter.
            case TYPE_BANNER:
                View banner = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified_small, parent, false);
                return new AdViewHolder(banner, viewType);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_CONTENT:
                // The item is read inside this case because the empty placeholder row has no item
                // to read.
                final Object item = items.get(position);
                holder.itemView.setEnabled(true);

                final Lesson lesson = (Lesson) item;

                ListViewHolder generalHolder = (ListViewHolder) holder;

                View view = generalHolder.itemView;
                view.setVisibility(View.VISIBLE);

                // Same highlighting as the horizontal strip: the first case-insensitive match is
                // given a fixed background colour.
                if (lesson.getTitle().toLowerCase().contains(searchText.toLowerCase())) {
                    int startPos = lesson.getTitle().toLowerCase().indexOf(searchText.toLowerCase());
                    Spannable WordtoSpan = new SpannableString(lesson.getTitle());
                    WordtoSpan.setSpan(new BackgroundColorSpan(Color.parseColor("#f1ffa500")), startPos, startPos + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    generalHolder.textViewTitle.setText(WordtoSpan);
                } else
                    generalHolder.textViewTitle.setText(lesson.getTitle());

                // The description is matched separately, so the title, the description or both may
                // be highlighted for the same search.
                if (lesson.getDescription().toLowerCase().contains(searchText.toLowerCase())) {
                    int startPos = lesson.getDescription().toLowerCase().indexOf(searchText.toLowerCase());
                    Spannable WordtoSpan = new SpannableString(lesson.getDescription());
                    WordtoSpan.setSpan(new BackgroundColorSpan(Color.parseColor("#f1ffa500")), startPos, startPos + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    generalHolder.textViewDescription.setText(WordtoSpan);
                } else
                    generalHolder.textViewDescription.setText(lesson.getDescription());

                // A URL is loaded through Glide; otherwise the "_1" medal variant is tried first
                // when viewMedal is set, then the plain drawable name.
                if (lesson.getImage().toLowerCase().startsWith("http")) {
                    Glide.with(context).load(lesson.getImage()).into(generalHolder.imageViewRanks);
                } else {
                    int imageLink = 0;
                    if (viewMedal)
                        imageLink = context.getResources().getIdentifier(lesson.getImage() + "_1", "drawable", context.getPackageName());
                    if (imageLink == 0)
                        imageLink = context.getResources().getIdentifier(lesson.getImage(), "drawable", context.getPackageName());
                    generalHolder.imageViewRanks.setImageResource(imageLink);
                }

                // A new listener is set on every bind, replacing the one from the holder's
                // previous row.
                generalHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            // The row's current position: ads inserted later move it down.
                            onItemClickListener.onItemClick(generalHolder.getLayoutPosition());
                        }
                    }
                });
                break;
            case TYPE_SEPARATOR:
                Separator separator = (Separator) items.get(position);
                SeparatorViewHolder separatorHolder = (SeparatorViewHolder) holder;
                holder.itemView.setEnabled(false);
                separatorHolder.titleSeparator.setText(separator.getTitleSeparator());
                break;
            case TYPE_EMPTY:
                EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
                holder.itemView.setEnabled(false);
                // The text comes from a string resource because no item exists at this position.
                emptyHolder.titleEmpty.setText(R.string.noDataAvailable);
                break;
            case TYPE_BANNER:
                // The object at a banner position must be a UnifiedNativeAd, or this cast fails.
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) items.get(position);
                AdViewHolder bannerHolder = (AdViewHolder) holder;
                populateNativeAdView(nativeAd, bannerHolder.getAdView());
                break;
        }
    }

    @Override
    public void addHeaderItem(int position) {
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewTitle;
        public TextView textViewDescription;
        public ImageView imageViewRanks;

        public ListViewHolder(View v) {
            super(v);
        }

        public ListViewHolder(View v, TextView textViewTitle, TextView textViewDescription, ImageView imageViewRanks) {
            super(v);
            this.textViewTitle = textViewTitle;
            this.textViewDescription = textViewDescription;
            this.imageViewRanks = imageViewRanks;
        }
    }

    /**
     * Builds a new list holding only the Lesson objects. Separators and ad rows are left out, and
     * changes to the result do not reach the adapter.
     */
    @Override
    public ArrayList<Object> getItems() {
        ArrayList<Object> result = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof Lesson)
                result.add(item);
        }
        return result;
    }
}
