/*
 * Contract for the award store. Both getItemsFromDB forms and the search report through the given
 * ResultCallback; the insert, update and delete calls take untyped rows and return nothing.
 */
package app.items.callback;

/**
 * Storage of the award rows.
 */
public interface ItemRepository {
    void getItemsFromDB(ResultCallback resultCallback, int grade, int forces, int medal, String language);

    void getItemsFromDB(ResultCallback resultCallback, int grade, int medal, String language);

    void getSearchItemsFromDB(ResultCallback resultCallback, String searchText, String language);

    void deleteAllItem();

    void deleteItem(Object object);

    void insertItem(Object object);

    void updateItem(Object object);

    void close();
}
