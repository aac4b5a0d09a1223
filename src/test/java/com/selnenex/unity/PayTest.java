/*
 * Pays through the adapter the launch loaded, answers the payment page as the IAP client would,
 * and checks the results, owned purchases and analysis events. pay() starts a payment and returns
 * the page intent; iap.pay turns that intent into a paid answer, and answer feeds the answer back
 * as the activity result. owned() reads what the IAP client still holds, so an empty list means
 * the purchase was consumed. Only the replay test inits and logs in; every other pay runs on the
 * launch alone.
 */
package com.selnenex.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dh.DHSDKHelper;
import com.dh.framework.manager.CacheManager;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.dh.platform.utils.c;
import com.google.gson.Gson;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 8 to 10: pay through the adapter that the launch loaded, and the replay after login. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private final LaunchedApp app = new LaunchedApp();
    private final IapClient iap = Iap.getIapClient(app.activity);
    /**
     * An order of 1 unit of gem60 ("60 gems") at price 6 CNY in area 12; every pay in this class
     * uses it.
     */
    private final DHPlatformPayInfo payInfo = new Gson().fromJson("{\"areaId\":12,\"uid\":\"u1\",\"roleId\":\"r1\","
            + "\"proId\":\"gem60\",\"proName\":\"60 gems\",\"proNum\":1,\"price\":6,\"currency\":\"CNY\"}", DHPlatformPayInfo.class);

    @After
    public void close() {
        app.close();
    }

    /** Starts a pay and gives the payment page, started for request 3002. */
    private Intent pay() {
        app.adapter.pay(app.activity, payInfo, app.callback);
        return app.started(3002);
    }

    private List<String> owned() {
        // The array lets the lambda store its result, and the value is read right after the call,
        // so owned() gives null unless the listener has already run by then.
        List<String>[] owned = new List[1];
        iap.obtainOwnedPurchases(new OwnedPurchasesReq()).addOnSuccessListener(result -> owned[0] = result.getInAppPurchaseDataList());
        return owned[0];
    }

    @Test
    public void domesticPayIsOrderedRecordedVerifiedAndConsumed() throws Exception {
        Intent page = pay();
        // The order id travels in the developerPayload extra of the page.
        String order = page.getStringExtra("developerPayload");
        assertEquals("gem60", page.getStringExtra("productId"));
        assertEquals("gem60", c.r(app.activity).j(order).getProid());

        // After the paid answer, the pay reports success once and nothing is left owned, so the
        // purchase was consumed.
        app.answer(page, iap.pay(page));
        assertEquals(Arrays.asList("2/0 pay Success"), app.results);
        assertTrue(owned().isEmpty());
    }

    @Test
    public void overseasPayTracksTheRevenueAfterTheConsume() throws Exception {
        // Setting the cached channel name to huaweiv4oc switches this pay to the overseas path.
        CacheManager.putString("dh_channelName", "huaweiv4oc");
        Intent page = pay();
        app.answer(page, iap.pay(page));
        assertEquals(Arrays.asList("2/0 pay Success"), app.results);
        // The newest analysis event must be sdk_pay for the same order id, with revenue and
        // currency present.
        Map.Entry<String, ? extends Map<String, Object>> event = last(DHSDKHelper.getInstance().getAnalysis().events);
        assertEquals("sdk_pay", event.getKey());
        assertEquals(page.getStringExtra("developerPayload"), event.getValue().get("orderId"));
        assertTrue(event.getValue().containsKey("revenue") && event.getValue().containsKey("currency"));
    }

    private static <T> T last(List<T> list) {
        // Throws IndexOutOfBoundsException on an empty list.
        return list.get(list.size() - 1);
    }

    @Test
    public void loginReplaysOwnedPurchasesWithoutGameCallbacks() throws Exception {
        // The purchase is paid on the IAP side but never answered to the activity, so it stays
        // owned.
        iap.pay(pay());
        assertEquals(1, owned().size());

        // Login consumes it without a pay callback: only the init and login results arrive, two in
        // all.
        app.initAndSignIn(LaunchedApp.ACCOUNT);
        assertTrue(owned().isEmpty());
        assertEquals(2, app.results.size());
        assertTrue(app.last().startsWith("1/0 "));
    }

    @Test
    public void payResultCodes() throws Exception {
        Intent page = pay();
        // Answering with the page intent itself is expected to read as a cancel.
        app.answer(page, page);
        assertEquals("2/1 {\"isCancel\":\"true\"}", app.last());
        // Other return codes, here -1 and 60005, are reported with the code both as errCode and
        // inside errMsg.
        for (int code : new int[]{-1, 60005}) {
            app.answer(pay(), new Intent().putExtra("returnCode", code));
            assertEquals("2/1 {\"errCode\":\"" + code + "\",\"errMsg\":\"return code " + code + "\"}", app.last());
        }
        // A null answer gets its own message.
        app.answer(pay(), null);
        assertEquals("2/1 data is null", app.last());

        // Owned: the purchase whose answer was lost is replayed, then the code is reported.
        iap.pay(pay());
        app.answer(pay(), new Intent().putExtra("returnCode", 60051));
        assertEquals(Arrays.asList("2/0 pay Success", "2/1 {\"errCode\":\"60051\",\"errMsg\":\"return code 60051\"}"),
                app.results.subList(app.results.size() - 2, app.results.size()));

        // An answer given twice is consumed once.
        page = pay();
        Intent paid = iap.pay(page);
        // The same paid answer is fed twice, and the second consume is expected to fail with 60052
        // as the last result.
        app.answer(page, paid);
        app.answer(page, paid);
        assertEquals("2/1 Consume fail returnCode:60052", app.last());

        // The server knows no order of that id.
        page = pay().putExtra("developerPayload", "forged");
        app.answer(page, iap.pay(page));
        assertEquals("2/1 pay success, server failed:unknown order forged", app.last());
        assertNotNull(owned().get(0));
    }
}
