package app.error;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the billing service reports for this user, by SKU.
 */
public class Inventory {
    public Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }

    /**
     * Keyed by SKU: a second purchase of the same SKU replaces the first.
     */
    public void addPurchase(Purchase purchase) {
        mPurchaseMap.put(purchase.getSku(), purchase);
    }
}
