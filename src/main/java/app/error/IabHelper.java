/*
 * Setup must come first. startSetup binds the service and sets mSetupDone once the connection
 * reports version 3 support; launchPurchaseFlow and queryInventoryAsync require this through
 * checkSetupDone. Those two share the mAsyncInProgress flag, so only one runs at a time. A
 * purchase holds the flag until the activity forwards its result to handleActivityResult, and an
 * inventory query holds it until its worker thread finishes. Both paths pass each purchase they
 * report through verifyPurchase. dispose unbinds the service and sets mDisposed, which stops a
 * late connection or inventory result from reaching a listener.
 */
package app.error;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing (version 3) over the Play billing service: binds the service, reads the user's
 * purchases and starts the purchase screen. A purchase counts only when its signature checks out
 * with the app's public key. Listeners are called on the main thread.
 */
public class IabHelper {
    /**
     * Codes 0 and 3 are the billing service's own replies; the negative codes below mark failures
     * the helper finds itself rather than ones the service reports.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;

    public static final String ITEM_TYPE_INAPP = "inapp";
    /**
     * Keys the billing service uses in the bundles and intent extras it returns; they must match
     * its names exactly or the lookups below find nothing.
     */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    public interface OnSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnInventoryListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public Context mContext;
    public String mSignatureBase64;
    public boolean mDebugLog;
    /**
     * Set when the service connects, and cleared when it disconnects or when dispose runs.
     */
    public IInAppBillingService mService;
    public ServiceConnection mServiceConn;
    /**
     * True only after bindService succeeded; dispose unbinds only then, because unbinding a
     * connection that was never bound throws.
     */
    public boolean mBound;
    public boolean mSetupDone;
    /**
     * Once true, a late onServiceConnected and a pending inventory result are dropped instead of
     * reaching their listeners.
     */
    public boolean mDisposed;
    /**
     * Read and written only through the synchronized flag methods, since flagEndAsync can run on
     * the inventory worker thread.
     */
    public boolean mAsyncInProgress;
    /**
     * Request code of the last purchase launch; handleActivityResult ignores results that carry
     * any other code.
     */
    public int mRequestCode;
    /**
     * Non-null only while a purchase screen is pending; handleActivityResult takes and clears it,
     * so a repeated result with the same code returns false.
     */
    public OnPurchaseFinishedListener mPurchaseListener;
    /**
     * Main-looper handler that brings the inventory result back from the worker thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * base64PublicKey is the app's X.509 RSA public key in base64; each purchase's signature is
     * checked with it.
     */
    public IabHelper(Context context, String base64PublicKey) {
        // Keeping the application context rather than the caller's means holding the helper does
        // not hold an activity.
        mContext = context.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Binds the Play billing service; without one on the device the listener gets
     * BILLING_UNAVAILABLE at once.
     */
    public void startSetup(final OnSetupFinishedListener listener) {
        // A second call after setup has succeeded throws.
        if (mSetupDone) throw new IllegalStateException("IAB helper is already set up.");
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // A connection that arrives after dispose is ignored, so the listener never hears
                // from a torn-down helper.
                if (mDisposed) return;
                mService = IInAppBillingService.Stub.asInterface(service);
                IabResult result;
                try {
                    // 3 is the billing API version. Any reply other than OK leaves mSetupDone
                    // false and goes to the listener as its code; for example, 3 means billing is
                    // unavailable.
                    int response = mService.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    mSetupDone = response == BILLING_RESPONSE_RESULT_OK;
                    result = new IabResult(response, mSetupDone ? "Setup successful." : "Error checking for billing v3 support.");
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
                }
                listener.onIabSetupFinished(result);
            }
        };

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // The intent is resolved first; with an empty list, the short-circuit && never calls
        // bindService.
        List<ResolveInfo> services = mContext.getPackageManager().queryIntentServices(serviceIntent, 0);
        mBound = services != null && !services.isEmpty()
                && mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
        // Only the unbound case reports here; a successful bind reports later from
        // onServiceConnected.
        if (!mBound) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    public void dispose() {
        mSetupDone = false;
        // Unbinds only while bound and while the context is still set, so a second dispose call
        // leaves the service alone.
        if (mBound && mContext != null) mContext.unbindService(mServiceConn);
        mBound = false;
        mDisposed = true;
        mContext = null;
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }

    /**
     * Asks the billing service for the purchase screen of the SKU; the result comes back through
     * handleActivityResult with the same request code.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnPurchaseFinishedListener listener, String extraData) {
        // Both checks throw before any state changes: one if setup has not succeeded, the other if
        // another operation is running.
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        try {
            // Each failure path below clears the async flag before calling the listener, so the
            // helper can start a new operation afterwards.
            Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = buyIntentBundle.getInt(RESPONSE_CODE);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                flagEndAsync();
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // Listener and code are stored before the screen starts, because handleActivityResult
            // matches the returning result against them.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            // After a successful launch the async flag stays set; handleActivityResult clears it.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * Returns false for a request code that is not the purchase flow's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A mismatched code, or no pending purchase, leaves the flag and listener untouched so the
        // caller can route the result elsewhere.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        flagEndAsync();
        // The listener is taken and cleared before any callback, so each launch reports at most
        // once, even if the listener starts a new purchase.
        OnPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;

        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
        } else if (resultCode == Activity.RESULT_OK) {
            // A missing response code counts as OK.
            int responseCode = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
            String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
            if (responseCode != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchasing item."), null);
                return true;
            }
            try {
                // Purchase data that fails to parse ends up in the catch below and is reported as
                // BAD_RESPONSE.
                Purchase purchase = new Purchase(purchaseData, data.getStringExtra(RESPONSE_INAPP_SIGNATURE));
                // The signature is checked against the raw JSON string, because it covers those
                // exact bytes and not the parsed object.
                if (!verifyPurchase(mSignatureBase64, purchaseData, purchase.mSignature)) {
                    listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED,
                            "Signature verification failed for sku " + purchase.getSku()), null);
                    return true;
                }
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
            } catch (JSONException | NullPointerException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * Reads the user's purchases on a worker thread and hands them to the listener on the main
     * thread.
     */
    public void queryInventoryAsync(final OnInventoryListener listener) {
        // Package name and service are read on the calling thread before the worker starts, so the
        // worker never touches mContext or mService, which dispose clears.
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        final String packageName = mContext.getPackageName();
        final IInAppBillingService service = mService;
        new Thread(() -> {
            Inventory inventory = new Inventory();
            IabResult result;
            try {
                int response = queryPurchases(service, packageName, mSignatureBase64, inventory);
                result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                        ? "Inventory refresh successful." : "Error refreshing inventory (querying owned items).");
            } catch (RemoteException e) {
                result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
            } catch (JSONException e) {
                result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
            }
            // The flag is cleared on the worker before the result is posted, so the listener may
            // start another operation from inside its callback.
            flagEndAsync();
            final IabResult finalResult = result;
            mHandler.post(() -> {
                if (!mDisposed) listener.onQueryInventoryFinished(finalResult, inventory);
            });
        }).start();
    }

    /**
     * Adds the purchases whose signature checks out with the key; the others are left out.
     */
    public static int queryPurchases(IInAppBillingService service, String packageName, String base64PublicKey,
                                     Inventory inventory) throws RemoteException, JSONException {
        // Pages through the owned items. Each reply may carry a continuation token, which goes
        // into the next getPurchases call until the token is null or empty. A non-OK reply on any
        // page returns its code at once, and the purchases added from earlier pages stay in the
        // inventory.
        String continueToken = null;
        do {
            Bundle ownedItems = service.getPurchases(3, packageName, ITEM_TYPE_INAPP, continueToken);
            int response = ownedItems.getInt(RESPONSE_CODE);
            if (response != BILLING_RESPONSE_RESULT_OK) return response;
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
            // The data and signature lists run in parallel: entry i of one belongs to entry i of
            // the other.
            for (int i = 0; i < purchaseDataList.size(); i++) {
                // Example: with three purchases whose second signature fails, the inventory gets
                // the first and third, and the page still counts as OK.
                if (verifyPurchase(base64PublicKey, purchaseDataList.get(i), signatureList.get(i))) {
                    inventory.addPurchase(new Purchase(purchaseDataList.get(i), signatureList.get(i)));
                }
            }
            continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
        } while (!TextUtils.isEmpty(continueToken));
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * True when signature is the base64 SHA1withRSA signature of signedData under the key; an empty
     * signature, a bad key or bad base64 give false.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Null or empty inputs fail here, before any key or signature work.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            // The base64 key is decoded into an X.509 key spec and turned into an RSA public key.
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT))));
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Throws rather than returning false, so no caller goes on to use mService before setup has
     * succeeded.
     */
    public void checkSetupDone(String operation) {
        if (!mSetupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * Synchronized with flagEndAsync because the inventory worker clears the flag while the main
     * thread may be starting the next operation.
     */
    public synchronized void flagStartAsync(String operation) {
        if (mAsyncInProgress) {
            throw new IllegalStateException("Can't start async operation (" + operation + ") because another async operation is in progress.");
        }
        mAsyncInProgress = true;
        if (mDebugLog) Log.d("IabHelper", "Starting async operation: " + operation);
    }

    public synchronized void flagEndAsync() {
        mAsyncInProgress = false;
    }
}
