/*
 * Stand-in for the Play billing service (billing is not rebuilt here). It answers unpaid: it reports
 * no purchase and refuses to sell. Nothing registers it: a test binds it itself, and only a test's
 * own call to registerPurchase makes it report a purchase.
 */
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class StandInBillingService extends Service {
    private static final int RESULT_OK = 0;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;

    private static final Set<String> purchased = new LinkedHashSet<>();

    /** For tests only: the service then reports this SKU as bought. */
    public static void registerPurchase(String sku) {
        purchased.add(sku);
    }

    public static void clearPurchases() {
        purchased.clear();
    }

    public static IBinder binder() {
        return new IInAppBillingService.Stub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return RESULT_OK;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                Bundle bundle = new Bundle();
                // Always refuses, where Play returns a buy intent for a sellable item.
                bundle.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
                return bundle;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                ArrayList<String> data = new ArrayList<>();
                ArrayList<String> signatures = new ArrayList<>();
                for (String sku : purchased) {
                    data.add("{\"packageName\":\"" + packageName + "\",\"productId\":\"" + sku + "\",\"purchaseState\":0}");
                    // Empty signatures; the real service signs each purchase.
                    signatures.add("");
                }
                Bundle bundle = new Bundle();
                bundle.putInt("RESPONSE_CODE", RESULT_OK);
                bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
                bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
                return bundle;
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder();
    }
}
