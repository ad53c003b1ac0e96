package app.items.callback;

import java.util.ArrayList;

/**
 * Host of the list fragments: opens an award page, a branch list, and shows the progress bar.
 */
public interface ItemListener {
    void onItemClick(ArrayList<Object> items, String title, int pageIndex, long itemIdIndex);

    void onItemClickList(int type, int id, String toolbarText, String filter);

    /**
     * active true shows the progress bar, false hides it.
     */
    void showProgress(boolean active);
}
