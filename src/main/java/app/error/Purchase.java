package app.error;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase as the billing service describes it in its purchase data.
 */
public class Purchase {
    public String mOriginalJson;
    public String mSku;
    public String mSignature;

    /**
     * Throws JSONException when the data is not JSON or lacks productId; the raw string is kept
     * unchanged.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        mSku = new JSONObject(jsonPurchaseInfo).getString("productId");
        mSignature = signature;
    }

    public String getSku() { return mSku; }
}
