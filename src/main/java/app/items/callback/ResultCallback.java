package app.items.callback;

import java.util.ArrayList;

/**
 * Result of a repository call.
 */
public interface ResultCallback {
    /**
     * Success without rows; the other overload carries rows and their total.
     */
    void onSuccessfully();

    void onSuccessfully(ArrayList<Object> items, int total);

    void onMessageError(String error);
}
