package app.error;

/**
 * Outcome of a billing operation: the response code of the billing service, or one of
 * IabHelper's own codes, and its message.
 */
public class IabResult {
    public int mResponse;
    public String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() { return mMessage; }
    /**
     * Success means exactly code 0; every other code, the helper's negative ones included, is a
     * failure.
     */
    public boolean isSuccess() { return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK; }
    public boolean isFailure() { return !isSuccess(); }
}
