package app.items.callback;

/**
 * Loads award rows from the local database or the server for an {@link ItemView}.
 */
public interface ItemPresenter {
    void onDestroy();

    /**
     * Results go to the ItemView through setData, and failures through showMessage.
     */
    void getItemsFromDB(int grade, int forces, int medal, String language);

    void getItemsFromDB(int grade, int medal, String language);

    void getItemsFromServer(int type, int medal, String language);

    void getSearchItemsFromDB(String searchText, String language);
}
