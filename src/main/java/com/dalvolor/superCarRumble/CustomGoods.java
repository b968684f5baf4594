/*
 * Subclasses the store library's Goods for the Unity game. A successful purchase is reported to
 * the Unity object named Platform with its SKU. The static Verify packs a Purchase's fields into
 * one '#'-separated string and sends it to Platform's Callback_CertifyPurchase.
 */
package com.dalvolor.superCarRumble;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.dm.doodlestorelibrary.Goods;
import com.unity3d.player.UnityPlayer;

public class CustomGoods extends Goods {
    private Activity mainActivity;
    private int increment;
    private boolean adFree;

    public CustomGoods(Activity mainActivity, String sku, int increment, boolean adFree) {
        super(sku);
        this.mainActivity = mainActivity;
        this.increment = increment;
        this.adFree = adFree;
    }

    @Override
    public final void onPurchaseSuccess(Purchase purchase) {
        UnityPlayer.UnitySendMessage("Platform", "OnPurchaseSuccess", sku);
    }

    public static void Verify(Purchase purchase)
    {
        String sku          = purchase.getSkus().get(0);
        String packageName  = purchase.getPackageName();
        String purchaseToken = purchase.getPurchaseToken();
        String developerPayload = purchase.getDeveloperPayload();
        String obfuscatedAccountId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        String obfuscatedProfileId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        // The fields keep a fixed order: sku#package#token#payload#accountId#profileId. Only the
        // first SKU is used, and a null field appears as the text "null", e.g.
        // "gem#com.x#tok#null#null#null".
        String unityInput = sku + "#" + packageName+ "#" + purchaseToken + "#" + developerPayload + "#" + obfuscatedAccountId + "#" + obfuscatedProfileId;
        UnityPlayer.UnitySendMessage("Platform", "Callback_CertifyPurchase", unityInput);
    }
}
