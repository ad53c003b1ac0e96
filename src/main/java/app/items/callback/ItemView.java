package app.items.callback;

import java.util.List;

/**
 * View side of the award lists: the presenter hands it rows, progress and messages.
 */
public interface ItemView {
    /**
     * countResult is the total reported along with the rows.
     */
    void setData(List<Object> items, int countResult);

    void showProgress(boolean show);

    void showMessage(String message);

    void setMedal(int medal);
}
