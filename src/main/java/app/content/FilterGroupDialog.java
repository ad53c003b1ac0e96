/*
 * Shows a titled dialog that lists the strings passed under "ITEMS" in a two-column grid, each
 * paired with a drawable picked by exact string match. A tapped item's position is reported to the
 * host Activity. The adapter gets a GroupClickHandler holding this dialog; a tapped cell reads the
 * dialog's listener through it, calls onItemClick and then dismisses the dialog. The listener is
 * set in onAttach and cleared in onDetach, so a tap after detaching reaches no one.
 */
package app.content;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.IdLabel;
import app.group.GroupAdapter;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import ru.ralvadex.awardsusa.R;

public class FilterGroupDialog extends DialogFragment {

    /**
     * The position is the cell's index in the grid, which matches the item's index in the ITEMS
     * array.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    // Passed to the adapter; item clicks are forwarded to the owner's listener
    public static class GroupClickHandler implements GroupAdapter.GroupClickListener {

        /**
         * GroupClickListener declares no methods, so this reference is what the adapter's holder
         * uses to reach the dialog's listener and to dismiss the dialog.
         */
        public final FilterGroupDialog owner;

        public GroupClickHandler(FilterGroupDialog owner) {
            this.owner = owner;
        }
    }

    public GroupAdapter adapter;
    public ItemClickListener listener;
    /**
     * Application context, taken from the Activity in onCreateView.
     */
    public Context context;
    public Activity activity;
    public List<IdLabel> groups;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments with a non-null ITEMS array; a null title just shows empty text.
        Bundle args = getArguments();
        String title = args.getString("title");
        String[] items = args.getStringArray("ITEMS");
        activity = getActivity();
        context = activity.getApplicationContext();
        View decorView = inflater.inflate(R.layout.filter_group_dialog_fragment, container, false);
        TextView textView = decorView.findViewById(R.id.text);
        View recyclerView = decorView.findViewById(R.id.groupRecyclerView);
        textView.setText(title);
        groups = new ArrayList<IdLabel>();
        for (String item: items) {
            // Matching is exact and case-sensitive, and any other string keeps the gnt_gray
            // default; WO-1 and Ribbons share one drawable, as do OF-10 and Medals.
            int resId = R.drawable.gnt_gray;
            switch (item) {
                case "OF-1": resId = R.drawable.of_1; break;
                case "OF-1a": resId = R.drawable.of_1a; break;
                case "OF-1b": resId = R.drawable.of_1b; break;
                case "OF-2": resId = R.drawable.of_2; break;
                case "OF-2a": resId = R.drawable.of_2a; break;
                case "OF-2b": resId = R.drawable.of_2b; break;
                case "OF-3": resId = R.drawable.of_3; break;
                case "OF-4": resId = R.drawable.of_4; break;
                case "OF-5": resId = R.drawable.of_5; break;
                case "OF-6": resId = R.drawable.of_6; break;
                case "OF-7": resId = R.drawable.of_7; break;
                case "OF-8": resId = R.drawable.of_8; break;
                case "OF-9": resId = R.drawable.of_9; break;
                case "OF-10": resId = R.drawable.of_10; break;
                case "OF(D)": resId = R.drawable.of_d; break;
                case "OR-1": resId = R.drawable.or_1; break;
                case "OR-2": resId = R.drawable.or_2; break;
                case "OR-3": resId = R.drawable.or_3; break;
                case "OR-4": resId = R.drawable.or_4; break;
                case "OR-5": resId = R.drawable.or_5; break;
                case "OR-6": resId = R.drawable.or_6; break;
                case "OR-7": resId = R.drawable.or_7; break;
                case "OR-8": resId = R.drawable.or_8; break;
                case "OR-9": resId = R.drawable.or_9; break;
                case "WO-1": case "Ribbons": resId = R.drawable.wo_1; break;
                case "WO-2": resId = R.drawable.wo_2; break;
                case "WO-3": resId = R.drawable.wo_3; break;
                case "WO-4": resId = R.drawable.wo_4; break;
                case "WO-5": resId = R.drawable.wo_5; break;
                case "Medals": resId = R.drawable.of_10; break;
            }
            // Pairs the drawable id with the original string, which the adapter shows as the
            // label.
            IdLabel label = new IdLabel(resId, item);
            groups.add(label);
        }
        adapter = new GroupAdapter(context, activity, groups);
        // Set before the adapter is attached to the RecyclerView, because each view holder copies
        // groupListener when it is created.
        adapter.groupListener = new GroupClickHandler(this);
        FragmentActivity hostActivity = getActivity();
        // Two columns, filled row by row in ITEMS order.
        GridLayoutManager layoutManager = new GridLayoutManager(hostActivity, 2);
        RecyclerView rv = (RecyclerView)recyclerView;
        rv.setAdapter(adapter);
        rv.setLayoutManager(layoutManager);
        return decorView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host does not implement ItemClickListener.
        listener = (ItemClickListener)context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
