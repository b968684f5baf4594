/*
 * Tests the purchase path from MainActivity's billing calls through DoodleStore to messages the
 * engine receives. It also tests the verify message that CustomGoods.Verify builds from a
 * Purchase.
 */
package com.dm.doodlestorelibrary;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.Purchase;
import com.dalvolor.superCarRumble.CustomGoods;
import com.dalvolor.superCarRumble.MainActivity;
import com.dalvolor.superCarRumble.MainActivityTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @After
    public void unpaid() {
        // DoodleStore.paid is static and outlives each test, so it is reset after every test.
        DoodleStore.paid = false;
    }

    private static void buy(MainActivity activity, String sku) {
        activity.internalBilling(sku);
        MainActivityTest.idle();
    }

    @Test
    public void buyingReachesEngineOnlyWhenPaidAndForMatchingItem() {
        MainActivity activity = MainActivityTest.launch();
        activity.internalCreateBilling("coins#noads#gems");
        MainActivityTest.idle();
        buy(activity, "noads");
        // Unpaid, the purchase fails and nothing reaches the engine.
        assertEquals(List.of(), MainActivityTest.sentToUnity());

        DoodleStore.paid = true;
        buy(activity, "noads");
        buy(activity, "unknown");
        // "unknown" is not among the created goods, so only noads reaches the engine.
        assertEquals(List.of("Platform.OnPurchaseSuccess(noads)"), MainActivityTest.sentToUnity());
    }

    @Test
    public void verifySendsPurchaseFieldsJoinedByHash() throws Exception {
        String json = new JSONObject().put("productId", "coins").put("packageName", "com.dalvolor.superCarRumble")
                .put("purchaseToken", "tok").put("developerPayload", "load")
                .put("obfuscatedAccountId", "acc").put("obfuscatedProfileId", "prof").toString();
        CustomGoods.Verify(new Purchase(json, "sig"));
        // The six purchase fields are joined with '#' in this order and sent as one argument.
        assertEquals(List.of("Platform.Callback_CertifyPurchase(coins#com.dalvolor.superCarRumble#tok#load#acc#prof)"),
                MainActivityTest.sentToUnity());
    }
}
