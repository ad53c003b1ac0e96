/*
 * Checked exception that carries an IabResult built from a response code and message; every
 * constructor funnels into the last one, which takes the exception message from that result and
 * keeps the result for getResult.
 */
package app.error;

public class ResultException extends Exception {
    public IabResult mResult;

    public ResultException(int response, String message) {
        this(new IabResult(response, message));
    }

    public ResultException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    public ResultException(IabResult r) {
        // A result without an underlying exception passes a null cause.
        this(r, null);
    }
    public ResultException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        mResult = r;
    }
    public IabResult getResult() { return mResult; }
}
