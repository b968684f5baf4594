// Stand-in for the maker's store library over Google Play billing, which is not rebuilt. It
// answers unpaid: every purchase fails.
package com.dm.doodlestorelibrary;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import org.json.JSONObject;

import java.util.UUID;

public class DoodleStore {
    private static final String TAG = "DoodleStore";

    public interface PurchaseFinishedListener {
        void onPurchaseSuccess();

        void onPurchaseFail(String reason);
    }

    private static PurchaseFinishedListener purchaseFinishedListener;

    /**
     * Only a test sets this; with it, buy delivers a purchase.
     */
    static boolean paid = false;

    private final Goods[] goods;
    private Activity activity;

    public DoodleStore(String base64EncodedPublicKey, Goods[] goods) {
        this.goods = goods;
    }

    public static void setPurchaseFinishedListener(PurchaseFinishedListener listener) {
        purchaseFinishedListener = listener;
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
        Log.i(TAG, "onCreate with " + goods.length + " goods");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public void buy(Goods item) {
        if (!paid) {
            Log.i(TAG, "not paid: " + item.getSku());
            if (purchaseFinishedListener != null)
                purchaseFinishedListener.onPurchaseFail("billing is not available");
            return;
        }
        try {
            JSONObject json = new JSONObject()
                    .put("productId", item.getSku())
                    .put("packageName", activity.getPackageName())
                    .put("purchaseToken", UUID.randomUUID().toString());
            item.onPurchaseSuccess(new Purchase(json.toString(), ""));
        } catch (Exception e) {
            if (purchaseFinishedListener != null)
                purchaseFinishedListener.onPurchaseFail(e.toString());
            return;
        }
        if (purchaseFinishedListener != null)
            purchaseFinishedListener.onPurchaseSuccess();
    }
}
