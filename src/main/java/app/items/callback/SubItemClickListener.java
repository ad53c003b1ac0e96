package app.items.callback;

/**
 * Tap on a category row or on one of the awards in its horizontal list.
 */
public interface SubItemClickListener {
    void onItemClick(int position);

    /**
     * position picks the category row, subPosition the award within its horizontal list.
     */
    void onItemSubClick(int position, int subPosition);
}
