/*
 * Adapts a list of IdLabel entries to grid cells, showing each title as text and each id as the
 * image's background resource. Each holder takes the adapter's groupListener when it is created
 * and handles taps on the whole cell. A tap passes the cell's layout position to the owning
 * dialog's listener, then dismisses that dialog.
 */
package app.group;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.FilterGroupDialog.GroupClickHandler;
import app.content.FilterGroupDialog.ItemClickListener;
import app.data.IdLabel;

import java.util.List;

import ru.ralvadex.awardsusa.R;

public class GroupAdapter extends RecyclerView.Adapter {

    public List<IdLabel> groups;

    public GroupAdapter(Context context, Activity owner, List<IdLabel> groups) {
        this.groups = groups;
    }

    /**
     * Holds one cell's views and acts as that cell's click listener.
     */
    public static class GroupHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView colorView;
        public TextView nameView;
        public GroupClickListener listener;

        public GroupHolder(View itemView, GroupClickListener listener) {
            super(itemView);
            this.listener = listener;
            colorView = itemView.findViewById(R.id.groupColorImageView);
            nameView = itemView.findViewById(R.id.groupNameTextView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The position as currently laid out, so the fourth cell reports 3.
                int position = getLayoutPosition();
                // The listener is always the dialog's handler: notify the dialog's listener and dismiss the dialog
                GroupClickHandler handler = (GroupClickHandler) listener;
                ItemClickListener itemListener = handler.owner.listener;
                if (itemListener != null) {
                    itemListener.onItemClick(position);
                }
                // Runs even when the owner has no item listener, so a tap always dismisses the dialog.
                handler.owner.dismiss();
            }
        }

    }

    public interface GroupClickListener {
    }

    /**
     * Must be set before the first holders are built; holders created while it is null ignore
     * taps.
     */
    public GroupClickListener groupListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_group, parent, false);
        return new GroupHolder(view, groupListener);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupAdapter.GroupHolder groupHolder = (GroupHolder)holder;
        IdLabel group = groups.get(position);
        groupHolder.nameView.setText(group.title);
        // The id is used directly as a drawable resource for the background.
        groupHolder.colorView.setBackgroundResource(group.id);
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid rather than throwing.
        return groups != null ? groups.size() : 0;
    }

}
