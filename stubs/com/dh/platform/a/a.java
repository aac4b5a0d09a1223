// Stand-in for the DH SDK (not to be had here): the publisher's account and order server, answering in process.
// Logins are granted to players whose id and sign are given; orders get new ids that it
// remembers; a purchase is verified when its developerPayload names an order it issued.
package com.dh.platform.a;

import android.app.Activity;
import android.content.Context;

import com.dh.framework.utils.DHDeviceUtils;
import com.dh.platform.entities.DHPlatformLoginResult;
import com.dh.platform.entities.DHPlatformOrderResult;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.dh.platform.entities.DHTransData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class a {
    public static final int ERROR_LOGIN = 1001;
    public static final int ERROR_VERIFY = 1002;

    private final AtomicLong nextOrder = new AtomicLong(System.currentTimeMillis());
    private final Set<String> issuedOrders = ConcurrentHashMap.newKeySet();

    /** Login with the channel player's signed data. */
    public void a(Activity activity, JsonObject loginParams, b callback) {
        String playerId = text(loginParams.get("playerId"));
        String playerSign = text(loginParams.get("playerSign"));
        if (playerId.isEmpty() || playerSign.isEmpty()) {
            callback.onFailed(ERROR_LOGIN, "player id or sign is missing");
            return;
        }
        callback.onResult(new DHPlatformLoginResult(playerId, UUID.randomUUID().toString(),
                com.dh.platform.utils.b.n(activity) + ""));
    }

    /** A new domestic order. */
    public void a(Activity activity, DHPlatformPayInfo payInfo, c callback) {
        callback.onResult(new DHPlatformOrderResult(issueOrder(activity)));
    }

    /** A new overseas order, given as its record. */
    public void b(Activity activity, DHPlatformPayInfo payInfo, d callback) {
        DHTransData data = new DHTransData();
        data.dhorder = issueOrder(activity);
        data.setUserid(payInfo.getUid());
        data.setRoleid(payInfo.getRoleId());
        data.setProid(payInfo.getProId());
        data.setPronum(payInfo.getProNum() + "");
        data.setPrice(payInfo.getPrice() + "");
        data.currency = payInfo.getCurrency();
        callback.onResult(data);
    }

    /** Verifies the purchase data that the record's sdkmemo carries. */
    public void a(Context context, DHTransData data, ConcurrentHashMap<String, String> otherParams,
                  boolean showLoading, boolean retry, c callback) {
        String order;
        try {
            order = new JSONObject(new JSONObject(data.getSdkmemo()).getString("purchaseData"))
                    .optString("developerPayload");
        } catch (JSONException e) {
            callback.onFailed(ERROR_VERIFY, "unreadable purchase data");
            return;
        }
        if (issuedOrders.contains(order)) {
            callback.onResult(new DHPlatformOrderResult(order));
        } else {
            callback.onFailed(ERROR_VERIFY, "unknown order " + order);
        }
    }

    private String issueOrder(Context context) {
        String order = DHDeviceUtils.getDeviceMD5(context).substring(0, 8) + nextOrder.incrementAndGet();
        issuedOrders.add(order);
        return order;
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }
}
