/*
 * Draws a horizontal strip of lesson cards with separator headers; MainCategoryAdapter places one
 * inside each category row. It narrows the base view types to content and separator and counts
 * rows without an empty placeholder. Binding highlights the search text in the title. The image
 * comes either from a URL through Glide or from a drawable looked up by name, with a "_1" variant
 * preferred when viewMedal is set.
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

import java.util.ArrayList;

import app.model.Lesson;
import app.model.Separator;
import ru.ralvadex.awardsusa.R;

public class HorizontalItemAdapter extends BaseItemAdapter {

    public HorizontalItemAdapter() {
    }

    public HorizontalItemAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    /**
     * Overrides the base mapping: this strip has no placeholder or ad rows, so anything that is
     * not a Separator is bound as a Lesson.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof Separator) {
            return TYPE_SEPARATOR;
        }
        return TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_CONTENT:
                View v = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_horizontal, parent, false);

                TextView title = v.findViewById(R.id.textViewTitle);
                ImageView imageView = v.findViewById(R.id.imageViewRanks);

                return new HorizontalViewHolder(v, title, imageView);
            case TYPE_SEPARATOR:
                View b = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_separator, parent, false);

                TextView separator = b.findViewById(R.id.textViewSeparator);

                return new SeparatorViewHolder(b, separator);
        }

        // Reached only for a view type that getItemViewType above does not produce.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);
        final Object item = items.get(position);
        switch (viewType) {
            case TYPE_CONTENT:
                holder.itemView.setEnabled(true);

                final Lesson lesson = (Lesson) item;

                HorizontalViewHolder generalHolder = (HorizontalViewHolder) holder;

                View view = generalHolder.itemView;
                view.setVisibility(View.VISIBLE);

                // Example: title "Medal of Honor" with search "honor" gives startPos 9 and a span
                // over 9..14. An empty search also matches, at 0, giving an empty span, so the
                // title looks plain.
                if (lesson.getTitle().toLowerCase().contains(searchText.toLowerCase())) {
                    int startPos = lesson.getTitle().toLowerCase().indexOf(searchText.toLowerCase());
                    Spannable WordtoSpan = new SpannableString(lesson.getTitle());
                    WordtoSpan.setSpan(new BackgroundColorSpan(Color.parseColor("#f1ffa500")), startPos, startPos + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    generalHolder.textViewTitle.setText(WordtoSpan);
                } else
                    generalHolder.textViewTitle.setText(lesson.getTitle());

                // A name starting with "http" in any case is loaded remotely; any other value is
                // treated as a drawable resource name.
                if (lesson.getImage().toLowerCase().startsWith("http")) {
                    Glide.with(context).load(lesson.getImage()).into(generalHolder.imageViewRanks);
                } else {
                    int imageLink = 0;
                    // With viewMedal set, image "star" is first looked up as "star_1".
                    // getIdentifier returns 0 when no such drawable exists, and then the plain
                    // "star" is looked up.
                    if (viewMedal)
                        imageLink = context.getResources().getIdentifier(lesson.getImage() + "_1", "drawable", context.getPackageName());
                    if (imageLink == 0)
                        imageLink = context.getResources().getIdentifier(lesson.getImage(), "drawable", context.getPackageName());

                    generalHolder.imageViewRanks.setImageResource(imageLink);
                }

                // Reports the position the row was bound at; MainCategoryViewHolder turns it into
                // a sub-item click for its category.
                view.setOnClickListener(view1 -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                });
                break;
            case TYPE_SEPARATOR:
                Separator separator = (Separator) item;
                SeparatorViewHolder separetorHolder = (SeparatorViewHolder) holder;
                // Separator rows are disabled, unlike content rows, which are enabled on bind.
                holder.itemView.setEnabled(false);
                separetorHolder.titleSeparator.setText(separator.getTitleSeparator());
        }

    }

    /**
     * This strip uses no header rows, so the abstract hook is left empty.
     */
    @Override
    public void addHeaderItem(int position) {
    }

    public class HorizontalViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewTitle;

        public ImageView imageViewRanks;

        public HorizontalViewHolder(View v) {
            super(v);
        }

        public HorizontalViewHolder(View v, TextView textViewTitle, ImageView imageViewRanks) {
            super(v);
            this.textViewTitle = textViewTitle;
            this.imageViewRanks = imageViewRanks;
        }
    }

    /**
     * Reports the plain size, so an empty strip shows nothing instead of the base class's
     * placeholder row.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }
}
