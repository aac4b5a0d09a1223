/*
 * Holds one received push payload as a JSON string and turns parts of it into messages sent to the
 * Unity object HeroSDKCallBack, and into opening the app or a URL. trackAppReceiveNotification
 * stores the payload and reports receipt. HandleNotificationPush later reports the open, forwards
 * passthrough_params, performs the ops_loading_type action and clears the stored string. Every
 * handler catches its exceptions, so a malformed payload only prints a stack trace. The shared
 * notificationInfo lives on a lazily created singleton.
 */
package com.selnenex.unity;

import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class TEPushUtil {
    public final String TAG = "TEPushUtil";
    private static TEPushUtil instance = null;
    /**
     * An empty value means nothing is pending. Each handler returns early on empty, and
     * ResetNotificationInfo restores this value.
     */
    public String notificationInfo = "";

    public static TEPushUtil GetInstance() {
        if(instance == null) {
            instance = new TEPushUtil();
            
        }
        return instance;
    }

    public void trackAppReceiveNotification(String extra) {
        try {
            if (TextUtils.isEmpty(extra)) {
                return;
            }
            // The payload is stored before parsing, so one that fails to parse still stays pending
            // for HandleNotificationPush.
            SetNotificationInfo(extra);
            JSONObject json = new JSONObject(extra);
            if (json.optJSONObject("ops_receipt_properties") != null) {
                JSONObject args = new JSONObject();
                // Only the ops_receipt_properties object is forwarded, wrapped under the same key,
                // e.g. {"ops_receipt_properties":{...}}.
                args.put("ops_receipt_properties",json.optJSONObject("ops_receipt_properties"));
                UnityPlayer.UnitySendMessage("HeroSDKCallBack","TrackAppReceiveNotificationCallBack",args.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackAppOpenNotification() {
        try {
            if (TextUtils.isEmpty(notificationInfo)) {
                return;
            }
            JSONObject json = new JSONObject(notificationInfo);
            if (json.optJSONObject("ops_receipt_properties") != null) {
                JSONObject args = new JSONObject();
                args.put("ops_receipt_properties",json.optJSONObject("ops_receipt_properties"));
                UnityPlayer.UnitySendMessage("HeroSDKCallBack","TrackAppOpenNotificationCallBack",args.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleTEPassThroughAction(){
        try {
            if (TextUtils.isEmpty(notificationInfo)) {
                return;
            }
            JSONObject json = new JSONObject(notificationInfo);
            JSONObject passJson = json.optJSONObject("passthrough_params");
            if (passJson != null) {
                JSONObject args = new JSONObject();
                args.put("passthrough_params",passJson);
                UnityPlayer.UnitySendMessage("HeroSDKCallBack","TrackAppOpenNotificationPassThroughCallBack",args.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void handleTEPushAction(){
        try {
            if (TextUtils.isEmpty(notificationInfo)) {
                return;
            }
            JSONObject json = new JSONObject(notificationInfo);
            String type = json.optString("ops_loading_type");
            // Any type other than OPEN_APP or OPEN_URL does nothing.
            if ("OPEN_APP".equals(type)) {
                DHUnityCustomActivity.mActivity.OpenNotificationApp();
            } else if ("OPEN_URL".equals(type)) {
                String url = json.optString("ops_url");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // The app is brought forward before the URL opens; an empty ops_url skips both
                // steps.
                DHUnityCustomActivity.mActivity.OpenNotificationApp();
                DHUnityCustomActivity.mActivity.OpenNotificationUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void SetNotificationInfo(String info){
        notificationInfo = info;
    }

    public void ResetNotificationInfo(){
        notificationInfo = "";
    }

    /***
     * 处理推送
     */
    public void HandleNotificationPush()
    {
        if(notificationInfo != null && !notificationInfo.isEmpty()) {
            trackAppOpenNotification();
            handleTEPassThroughAction();
            handleTEPushAction();
            // The reset comes last so that all three handlers read the same payload; a second call
            // then finds it empty and does nothing.
            ResetNotificationInfo();
        }
    }
}
