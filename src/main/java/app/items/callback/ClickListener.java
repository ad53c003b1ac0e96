package app.items.callback;

/**
 * Tap on a row of an adapter.
 */
public interface ClickListener {
    /**
     * position is the adapter position of the tapped row.
     */
    void onItemClick(int position);
}
