/*
 * Checked exception with an optional message and no extra state.
 */
package app.error;

public class AppException extends Exception {
    public static final long serialVersionUID = 1L;

    public AppException() {}
    public AppException(String str) {
        super(str);
    }
}
