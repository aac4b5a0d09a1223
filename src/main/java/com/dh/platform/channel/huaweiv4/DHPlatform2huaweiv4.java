/*
 * Connects the platform union interface to Huawei's game services. It covers initialisation with
 * anti-addiction and app-update checks, silent or interactive account sign-in, the player login
 * exchange with the game backend, role reporting and consumable in-app purchases. Calls arrive on
 * one shared instance, which stores the latest Activity and game callback in fields that the
 * nested LoginWorker, PayWorker and UpdateWorker all read. init must succeed before login does
 * anything, and login sets the current player that role reporting and the resume-time account
 * check rely on. Sign-in and purchase screens return through onActivityResult, which routes by
 * request code to the worker that parses the result; purchases are verified with the backend
 * before they are consumed.
 */
package com.dh.platform.channel.huaweiv4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;

import com.dh.DHSDKHelper;
import com.dh.callback.IDHSDKCallback;
import com.dh.framework.DHFramework;
import com.dh.framework.exception.DHException;
import com.dh.framework.manager.CacheManager;
import com.dh.framework.utils.DHDeviceUtils;
import com.dh.framework.utils.DHTextUtils;
import com.dh.framework.utils.DHUIHelper;
import com.dh.logsdk.log.Log;
import com.dh.platform.DHPlatform;
import com.dh.platform.IDHPlatformUnion;
import com.dh.platform.a.b;
import com.dh.platform.a.d;
import com.dh.platform.entities.DHPlatformGameUserInfo;
import com.dh.platform.entities.DHPlatformLoginResult;
import com.dh.platform.entities.DHPlatformOrderResult;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.dh.platform.entities.DHTransData;
import com.dh.platform.entities.ResultData;
import com.dh.platform.entities.SDKCallbackBean;
import com.dh.server.DHUrl;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.game.a.c;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerRoleInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results reach the game through onDHSDKResult(event, code, message). As used in this class, event
 * 0 is init, 1 login, 2 pay, 3 exit and 4 logout, and code 0 means success while 1 means failure.
 */
public class DHPlatform2huaweiv4 extends IDHPlatformUnion {
    /**
     * Tag passed to the two-argument Log calls; the one-argument calls are logged without it.
     */
    private static final String TAG = "DHUnion#huaweiv4";

    /**
     * Request codes for startActivityForResult and startResolutionForResult; onActivityResult
     * compares against them, so each must stay distinct from the others and from the literal 6666
     * used by the payment environment check.
     */
    private static final int SIGN_IN_INTENT = 3000;
    private static final int PAY_PROTOCOL_INTENT = 3001;
    private static final int PAY_INTENT = 3002;

    /**
     * Set only by the init success and failure listeners. login, onPause and onResume do nothing
     * Huawei-related while it is false.
     */
    private boolean isInit;

    /**
     * Both workers are inner classes, so they read mActivity and mDhsdkCallback from this instance
     * rather than holding their own copies.
     */
    private final PayWorker mPayWorker = new PayWorker();
    private final LoginWorker mLoginWorker = new LoginWorker();

    /**
     * Overwritten by every public entry point that receives an Activity, so asynchronous listeners
     * use whichever Activity was passed in most recently, not the one current when they were
     * registered.
     */
    private Activity mActivity;
    /**
     * Replaced alongside mActivity on each entry point and cleared in onDestroy. Many listeners
     * call it directly, while callbackToGame checks it for null first.
     */
    private IDHSDKCallback mDhsdkCallback;

    /**
     * Stored by setGameUserInfo and read when building the Huawei role and when attaching user
     * info to a domestic pay request.
     */
    private DHPlatformGameUserInfo mGameUserInfo;
    /**
     * Player from the last successful getGamePlayer call in doLogin. A non-null value marks the
     * session as logged in for setGameUserInfo and onResume.
     */
    private Player mUser;

    /**
     * Handles the purchase lifecycle: building and storing the order, launching Huawei's cashier,
     * parsing its result, verifying with the backend and consuming the purchase.
     */
    class PayWorker {

        //DHSDK 支付接口
        private void dopay(DHPlatformOrderResult orderResult, final DHPlatformPayInfo dhsdkPayInfo, DHTransData data) {
            // 创建一个购买商品请求，即创建一个订单
            final DHTransData transData;
            // A null data means the order came from the game backend and must be built and stored
            // locally first. The overseas path passes ready-made trans data instead and skips the
            // local store.
            if (data == null) {
                //首次
                transData = getTransData(mActivity, orderResult.getDh_order(), dhsdkPayInfo);
                // The returned row id only decides which log line is written; payment continues
                // even when the insert reports zero or less.
                long ins = com.dh.platform.utils.c.r(mActivity).a(transData);
                if (ins > 0L)
                    Log.d("数据库创建订单成功");
                else
                    Log.d("数据库创建订单失败");
            } else {
                // Overseas orders reuse the backend-provided trans data as is, including its
                // dhorder and product id.
                transData = data;
            }
            PurchaseIntentReq req = new PurchaseIntentReq();

            //消耗型商品
            req.setProductId(transData.getProid());
            // Price type 0 is the consumable type, per the existing comment above;
            // checkOwnedAndConsume queries the same type.
            req.setPriceType(0);

            // dhorder travels inside the purchase as developerPayload. checkAndConsume reads it
            // back to find the stored order, so this link is what ties a Huawei receipt to the
            // game's order.
            req.setDeveloperPayload(transData.dhorder);
            // 向华为服务器发起订单请求
            Task<PurchaseIntentResult> task = Iap.getIapClient(mActivity).createPurchaseIntent(req);
            // On success, a status with a resolution opens Huawei's payment screen, whose outcome
            // comes back to onActivityResult under PAY_INTENT. A status without a resolution is
            // reported as a pay failure straight away.
            task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                @Override
                public void onSuccess(PurchaseIntentResult result) {
                    // 获取订单，并启动的内置界面
                    Status status = result.getStatus();
                    if (status.hasResolution()) {
                        try {
                            status.startResolutionForResult(
                                    mActivity,
                                    PAY_INTENT);
                            //onActivityResult回调
                        } catch (IntentSender.SendIntentException exp) {
                            mDhsdkCallback.onDHSDKResult(2, 1, "pay fail");
                        }
                    } else {
                        mDhsdkCallback.onDHSDKResult(2, 1, "pay fail");
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Both branches report the same "pay fail" to the game. The IAP status code
                    // appears only in the log.
                    if (e instanceof IapApiException) {
                        IapApiException apiException = (IapApiException) e;
                        int returnCode = apiException.getStatusCode();
                        mDhsdkCallback.onDHSDKResult(2, 1, "pay fail");
                        Log.e("pay fail returnCode:" + returnCode);
                    } else {
                        mDhsdkCallback.onDHSDKResult(2, 1, "pay fail");
                        Log.e("other external errors");
                    }
                }
            });
        }

        /**
         * Parses the cashier's result and chooses one of four outcomes from the return code. Each
         * non-zero branch sends the game a SDKCallbackBean serialised to JSON as the failure
         * message.
         */
        private void handlePayResult(Intent data) {
            if (data == null) {
                callbackToGame(2, 1, "data is null");
                Log.e("onActivityResult", "data is null");
                return;
            }

            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(mActivity)
                    .parsePurchaseResultInfoFromIntent(data);
            Log.d("pay Code:" + purchaseResultInfo.getReturnCode());
            SDKCallbackBean bean = new SDKCallbackBean();
            // Example: a return code of 60000 is logged as a user cancel and sends
            // {isCancel:"true"}. Any code not listed falls to default, which carries errCode and
            // errMsg just like the -1 branch.
            switch (purchaseResultInfo.getReturnCode()) {
                // Success is not reported here. checkAndConsume reports it later, only after the
                // backend has verified the purchase and the consume call has succeeded.
                case 0:
                    //校验签名验证支付结果，验证通过向开发者服务器请求发货，然后调用消耗接口

                    checkAndConsume(purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature(), true);
                    break;

                // For an already-owned product, a full owned-purchases sweep starts with game
                // callbacks enabled, and a failure result is also sent right away. The game may
                // therefore receive more than one pay result for this purchase.
                case 60051:
                    checkOwnedAndConsume(true);
                    //可区分是否需要如果库存已存在提示消耗，而不是提示购买错误
                    Log.d("Product owned");
                    bean.setErrCode(purchaseResultInfo.getReturnCode() + "");
                    bean.setErrMsg(purchaseResultInfo.getErrMsg());

                    mDhsdkCallback.onDHSDKResult(2, 1, new Gson().toJson(bean));
                    break;
                case 60000:
                    Log.d("User cancel payment");
                    bean.setIsCancel("true");

                    mDhsdkCallback.onDHSDKResult(2, 1, new Gson().toJson(bean));
                    break;

                case -1:
                    //若购买请求返回该错误码，建议通过obtainOwnedPurchases接口确认用户是否购买了该商品。
                    Log.d("若购买请求返回该错误码，建议通过obtainOwnedPurchases接口确认用户是否购买了该商品。");
                    bean.setErrCode(purchaseResultInfo.getReturnCode() + "");
                    bean.setErrMsg(purchaseResultInfo.getErrMsg());

                    mDhsdkCallback.onDHSDKResult(2, 1, new Gson().toJson(bean));
                    break;
                default:
                    bean.setErrCode(purchaseResultInfo.getReturnCode() + "");
                    bean.setErrMsg(purchaseResultInfo.getErrMsg());

                    mDhsdkCallback.onDHSDKResult(2, 1, new Gson().toJson(bean));
                    break;
            }
        }

        /**
         * Always returns a non-null DHTransData. It is either the stored order keyed by dhother
         * with its sdkmemo replaced, or a fresh placeholder built from the app config.
         */
        public DHTransData findTransData(String dhother, String sdkmemo) {
            DHTransData trans = com.dh.platform.utils.c.r(mActivity).j(dhother);
            if (trans != null) {
                trans.setSdkmemo(sdkmemo);
            } else {
                trans = new DHTransData();
                Bundle bundle = DHFramework.getInstance().getConf(mActivity).DATA;

                trans.region = bundle.getInt("dh_mode");
                trans.setGameid(bundle.getInt("dh_appId") + "");
                trans.setPronum("1");
                trans.setSdkmemo(sdkmemo);
                trans.setMemo("no db record");
                // With a payload but no stored row, the placeholder is marked as not an SDK order
                // and gets no dhorder. With no payload, a new dhorder is made from the device MD5
                // plus the current millisecond time.
                if (!DHTextUtils.isEmpty(dhother)) {
                    trans.isSDKOrder = false;
                } else {
                    trans.setChannel(com.dh.platform.utils.b.n(mActivity) + "");
                    trans.setMemo("no pay load");
                    trans.dhorder = DHDeviceUtils.getDeviceMD5(mActivity) + System.currentTimeMillis();
                    trans.isSDKOrder = true;
                }
            }
            return trans;
        }

        //获取支付参数
        private DHTransData getTransData(Context context, String dhorder, DHPlatformPayInfo dhsdkPayInfo) {
            // 请求订单回调
            String payurl = DHUrl.getRequestOrderUrl(context);

            int channelId = com.dh.platform.utils.b.n(context);
            int gameId = DHFramework.getInstance().getConf(mActivity).DATA.getInt("dh_appId");

            DHTransData data = new DHTransData();
            data.dhorder = dhorder;
            data.setGameid(gameId + "");
            data.setAreaid(dhsdkPayInfo.getAreaId() + "");
            data.setUserid(dhsdkPayInfo.getUid());
            data.setUsername(dhsdkPayInfo.getUname());
            data.setRoleid(dhsdkPayInfo.getRoleId());
            data.setProid(dhsdkPayInfo.getProId());
            data.setProname(dhsdkPayInfo.getProName());
            data.setPronum(dhsdkPayInfo.getProNum() + "");
            data.setPrice(dhsdkPayInfo.getPrice() + "");
            data.setChannel(channelId + "");
            data.setMemo(dhsdkPayInfo.getMemo());
            data.setSdkmemo("");
            data.setPayurl(payurl);
            data.retryCount = 3;
            //开放字段绑到data
            data.currency = dhsdkPayInfo.getCurrency();
            data.remark = dhsdkPayInfo.getRemark();

            // A region of -1 means "not set". Example: region -1 with dh_mode 2 in the config
            // gives 2, and with dh_mode absent gives 1; a region of 3 is kept as 3.
            int region = dhsdkPayInfo.getRegion();
            int defaultRegion = DHFramework.getInstance().getConf(context).DATA.getInt("dh_mode", 1);
            data.region = region != -1 ? region : defaultRegion;

            Log.d("request order:" + data.toString());
            return data;
        }

        //校验订单回调
        public void verifyOrder(Context context, DHTransData data, final com.dh.platform.a.c orderCallback) {
            int channelId = com.dh.platform.utils.b.n(context);

            data.setChannel(channelId + "");
            data.setPayurl(DHUrl.getOrderUrl(context));
            Log.d("verify order:" + data.toString());

            ConcurrentHashMap<String, String> otherParams = new ConcurrentHashMap<String, String>();
            otherParams.put("type", "verifyOrder");
            DHPlatform.getInstance().getSDKCfg().a(context, data, otherParams, false, true, new com.dh.platform.a.c() {

                @Override
                public void onResult(DHPlatformOrderResult orderResult) {
                    orderCallback.onResult(orderResult);
                }

                @Override
                public void onFailed(int errorNo, String strMsg) {
                    Log.e("服务器验证失败");
                    orderCallback.onFailed(errorNo, strMsg);
                }
            });
        }

        //以下为查询已拥有商品并进行消耗的流程：

        private void checkOwnedAndConsume(final boolean isCalledFromPay) {
            Log.d("checkOwnedAndConsume");
            // 创建获取商品库存请求，返回用户持有且未被消耗的消耗型商品或订阅型商品
            OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
            ownedPurchasesReq.setPriceType(0);
            Task<OwnedPurchasesResult> task = Iap.getIapClient(mActivity).obtainOwnedPurchases(ownedPurchasesReq);
            task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
                @Override
                public void onSuccess(OwnedPurchasesResult result) {
                    // 当调用IAP的obtainOwnedPurchases接口时，获取用户已购买的未消耗的商品成功。
                    if (result != null && result.getInAppPurchaseDataList() != null) {
                        // Purchase data and signatures are read as parallel lists, so signature i
                        // must belong to purchase i.
                        for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                            String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                            Log.d("inAppPurchaseData:" + inAppPurchaseData);
                            String inAppSignature = result.getInAppSignature().get(i);
                            // An entry whose data fails JSON parsing is skipped without being
                            // logged or consumed.
                            try {
                                InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                                // 获取商品购买状态，0表示已购买，1表示已退款。
                                if (inAppPurchaseDataBean.getPurchaseState() == 0) {
                                    //对未消耗的凭据进行消耗。
                                    //最好调用一下服务端校验订单，无论发货与否。再进行消耗。
                                    checkAndConsume(inAppPurchaseData, inAppSignature, isCalledFromPay);
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Failures are only logged, and nothing reaches the game in either case, so a
                    // failed sweep leaves owned items for the next sweep.
                    if (e instanceof IapApiException) {
                        IapApiException apiException = (IapApiException) e;
                        Status status = apiException.getStatus();
                        int returnCode = apiException.getStatusCode();
                        Log.d("checkOwnedAndConsume onFailure");
                        Log.d("status:" + status);
                        Log.d("returnCode:" + returnCode);
                    }
                }
            });
        }

        /**
         * Recovers the order from developerPayload, lets the backend verify the purchase data and
         * signature, and consumes the purchase token only after the backend accepts it.
         * isCalledFromPay decides whether the game hears each outcome or whether results are only
         * logged, as in the silent sweep after login.
         */
        private void checkAndConsume(final String inAppPurchaseData, String inAppSignature, final boolean isCalledFromPay) {
            //服务器校验订单，然后消耗提交以获取新的购买权益结果。
            String payload = "";
            // Unparsable purchase data leaves payload empty, which leads to the "payload is null"
            // branch at the end.
            try {
                payload = new JSONObject(inAppPurchaseData).optString("developerPayload");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            Log.d("payload:" + payload);
            if (!DHTextUtils.isEmpty(payload)) {
                DHTransData payinfo = findTransData(payload, "");

                // The backend receives the raw purchase JSON and its signature together in
                // sdkmemo, e.g. {"purchaseData":"...","signature":"..."}.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("purchaseData", inAppPurchaseData);
                    obj.put("signature", inAppSignature);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (payinfo != null) {
                    payinfo.setSdkmemo(obj.toString());
                } else {
                    payinfo = new DHTransData();
                    payinfo.dhorder = payload;
                    payinfo.setSdkmemo(obj.toString());

                    if (isCalledFromPay)
                        mDhsdkCallback.onDHSDKResult(2, 1, "支付数据丢失");
                    Log.e("支付数据丢失");
                }
                // Consumption waits for the backend to accept the order. If verification fails,
                // the purchase stays owned and a later checkOwnedAndConsume sweep can retry it.
                verifyOrder(mActivity, payinfo, new com.dh.platform.a.c() {
                    @Override
                    public void onResult(DHPlatformOrderResult orderResult) {
                        String token = "";

                        // A parse failure leaves the token empty, and the consume request is still
                        // sent with it.
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            token = inAppPurchaseDataBean.getPurchaseToken();
                        } catch (JSONException e) {
                            Log.e(e.toString());
                        }

                        Log.e("consume inAppPurchaseData : " + inAppPurchaseData);
                        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
                        //消耗型商品
                        req.setPurchaseToken(token);

                        Log.e("consume purchaseToken : " + token);
                        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(mActivity).consumeOwnedPurchase(req);
                        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
                            @Override
                            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                                // Analytics tracking happens only after a successful consume, so
                                // each consumed purchase is tracked once here.
                                try {
                                    InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                                    doTrackAdjust(inAppPurchaseDataBean);
                                } catch (JSONException e) {
                                    Log.e(e.toString());
                                }

                                if (isCalledFromPay)
                                    mDhsdkCallback.onDHSDKResult(2, 0, "pay Success");
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                if (e instanceof IapApiException) {
                                    IapApiException apiException = (IapApiException) e;
                                    int returnCode = apiException.getStatusCode();
                                    if (isCalledFromPay)
                                        mDhsdkCallback.onDHSDKResult(2, 1, "Consume fail returnCode:" + returnCode);
                                    Log.e("Consume fail returnCode:" + returnCode);
                                } else {
                                    if (isCalledFromPay)
                                        mDhsdkCallback.onDHSDKResult(2, 1, "未知错误");
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(int errorNo, String strMsg) {
                        if (isCalledFromPay)
                            mDhsdkCallback.onDHSDKResult(2, 1, "pay success, server failed:" + strMsg);
                        Log.e("pay success, server failed:" + strMsg);
                    }
                });
            } else {
                Log.e("payload is null");
                if (isCalledFromPay)
                    mDhsdkCallback.onDHSDKResult(2, 1, "payload is null");
            }
        }

    }

    /**
     * Drives account sign-in and the player login exchange. Sign-in can be silent (from login) or
     * interactive (via signInNewWay and handleSignInResult), and both routes end in doLogin.
     */
    class LoginWorker {


        // 登录操作
        private void doLogin() {
            Games.getBuoyClient(mActivity).showFloatWindow();

            // Also reached from handleSignInResult, so the float window is shown on both sign-in
            // routes before the player is fetched.
            Games.getPlayersClient(mActivity).getGamePlayer(true)
                    .addOnSuccessListener(new OnSuccessListener<Player>() {
                        @Override
                        public void onSuccess(final Player player) {
                            mUser = player;
                            JsonObject loginParams = new JsonObject();

                            String playerId = player.getPlayerId();

                            loginParams.addProperty("sdkVersion", "4");
                            loginParams.addProperty("appId", "");
                            loginParams.addProperty("openId", player.getOpenId());
                            loginParams.addProperty("unionId", player.getUnionId());
                            loginParams.addProperty("playerId", playerId);
                            loginParams.addProperty("level", player.getLevel());
                            loginParams.addProperty("signTs", player.getSignTs());
                            loginParams.addProperty("playerSign", player.getPlayerSign());
                            loginParams.addProperty("accessToken", player.getAccessToken());

                            Log.d("getGamePlayer success: " + playerId);
                            //通道登录，获取SDK链接
                            DHPlatform.getInstance().getSDKCfg().a(mActivity, loginParams,
                                    new b() {
                                        @Override
                                        public void onResult(DHPlatformLoginResult dhsdkResult) {
                                            try {
                                                // Once the game has the login result, owned
                                                // purchases are swept with game callbacks off, so
                                                // leftover purchases are verified and consumed
                                                // without sending pay results.
                                                callbackToGame(1, 0, new Gson().toJson(dhsdkResult));
                                                mPayWorker.checkOwnedAndConsume(false);
                                            } catch (Exception e) {
                                                new DHException(e).log();
                                                callbackToGame(1, 1, new ResultData().desc(e.getMessage()).toString());
                                            }
                                        }

                                        @Override
                                        public void onFailed(int errorNo, String strMsg) {
                                            callbackToGame(1, 1, new ResultData().code(errorNo).desc(strMsg).toString());
                                        }
                                    });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // A failure that is not an ApiException sends no login result to the
                            // game. Code 7006 also shows a toast with the region message before
                            // the failure is reported.
                            if (e instanceof ApiException) {
                                ApiException apiException = (ApiException) e;
                                int errorCode = apiException.getStatusCode();
                                if (errorCode == 7006) {
                                    DHUIHelper
                                            .ShowToast(mActivity, "当前帐号未在中国大陆注册无法进入游戏，请更换地区或者更换帐号");
                                }
                                Log.d("getGamePlayer failure: " + e);
                                callbackToGame(1, 1, new ResultData().code(errorCode).desc(apiException.getMessage() + " on getGamePlayer()").toString());
                            }
                        }
                    });
        }

        /**
         * Opens Huawei's sign-in screen. Its result comes back through onActivityResult under
         * SIGN_IN_INTENT and goes to handleSignInResult.
         */
        public void signInNewWay() {
            Intent intent = AccountAuthManager.getService(mActivity, getHuaweiIdParams()).getSignInIntent();

            mActivity.startActivityForResult(intent, SIGN_IN_INTENT);
        }

        /**
         * Reads the sign-in JSON from the Intent extra, and only status code 0 continues to
         * doLogin. A null Intent, an empty extra, a non-zero status or a parse error each send one
         * login failure to the game.
         */
        private void handleSignInResult(Intent data) {
            if (data == null) {
                Log.e("signIn inetnt is null");
                callbackToGame(1, 1, "signIn inetnt is null");
                return;
            }

            // get signIn result
            String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");

            if (TextUtils.isEmpty(jsonSignInResult)) {
                Log.e("SignIn result is empty");
                callbackToGame(1, 1, "SignIn result is empty");
                return;
            }
            try {
                // parsing signIn result
                AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);

                Status status = signInResult.getStatus();
                if (status.getStatusCode() == 0) {
                    c.b().a(signInResult.getAccount());

                    // 处理自己的登录逻辑
                    doLogin();
                } else {
                    Log.e("sign in failed : " + signInResult.toString());
                    SDKCallbackBean bean = new SDKCallbackBean();
                    bean.setErrCode(status.getStatusCode() + "");
                    bean.setErrMsg(status.getStatusMessage());
                    callbackToGame(1, 1, new Gson().toJson(bean));
                    return;
                }
            } catch (Exception e) {
                Log.e("Failed to convert json from signInResult.");
                SDKCallbackBean bean = new SDKCallbackBean();
                //invalid sign-in result
                bean.setErrMsg(jsonSignInResult);
                callbackToGame(1, 1, new Gson().toJson(bean));
                return;
            }
        }

    }

    /**
     * Created eagerly at class load. The private constructor ensures getInstance always returns
     * this one object.
     */
    private static final DHPlatform2huaweiv4 mDHPlatform2huaweiv4 = new DHPlatform2huaweiv4();

    private DHPlatform2huaweiv4() {
    }

    public static DHPlatform2huaweiv4 getInstance() {
        return mDHPlatform2huaweiv4;
    }

    //渠道版本 SDK版本
    @Override
    public String sdkVersion() {
        // Fixed version string returned to callers; nothing else in this class reads it.
        return "6.13.0.300";
    }

    /**
     * Decides between the overseas and domestic pay flows and whether purchases are tracked in
     * analytics. It reads the cached channel name on every call.
     */
    public boolean sdkOversea() {
        return CacheManager.getString("dh_channelName").equals("huaweiv4oc");
    }

    // 初始化方法，需要在Application调用或launch Activity中调用
    @Override
    public void init(Activity activity, IDHSDKCallback dhsdkCallback) {
        this.mActivity = activity;
        this.mDhsdkCallback = dhsdkCallback;

        // Gives Huawei's resource loader the current Activity as its context.
        ResourceLoaderUtil.setmContext(this.mActivity);

        // 游戏初始化
        JosApps.getJosAppsClient(mActivity).init(
                new AppParams(
                        AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME,
                        new AntiAddictionCallback() {
                            @Override
                            public void onExit() {
                                mDhsdkCallback.onDHSDKResult(4, 0, "logout");
                            }
                        }))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        isInit = true;
                        Log.d(TAG, "initialize success");
                        // The constructor itself starts the update check; the object is kept alive
                        // only as the registered update callback.
                        new UpdateWorker();
                        mDhsdkCallback.onDHSDKResult(0, 0, "init ok");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        isInit = false;
                        Log.d(TAG, "initialize failure: " + e);
                        // Only ApiException codes are handled, so any other failure type leaves
                        // isInit false without telling the game. Codes 7400 and 7401, logged as a
                        // rejected protocol, send exit (event 3) with success code 0.
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            int errorCode = exception.getStatusCode();
                            if (errorCode == 7401 || errorCode == 7400) {
                                Log.i(TAG, "has reject the protocol");
                                mDhsdkCallback.onDHSDKResult(3, 0, "exit " + errorCode);
                            } else if (errorCode == 907135003) {
                                // For this code, init is run again from the start with the stored
                                // Activity and callback.
                                init(DHPlatform2huaweiv4.this.mActivity, mDhsdkCallback);
                            } else {
                                mDhsdkCallback.onDHSDKResult(0, 1,
                                        new ResultData().code(errorCode).desc(exception.getMessage() + " on getJosAppsClient()").toString());
                            }
                        }
                    }
                });
    }

    @Override
    public void login(Activity activity, IDHSDKCallback dhsdkCallback) {
        this.mActivity = activity;
        this.mDhsdkCallback = dhsdkCallback;

        if (isInit) {
            Log.d(TAG, "call login");
            Task<AuthAccount> task = AccountAuthManager.getService(mActivity, getHuaweiIdParams()).silentSignIn();
            task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
                @Override
                public void onSuccess(AuthAccount authAccount) {
                    c.b().a(authAccount);

                    // 处理自己的登录逻辑
                    mLoginWorker.doLogin();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof ApiException) {
                        // 静默登录失败，拉起登录页面
                        mLoginWorker.signInNewWay();
                    }
                }
            });
        }
    }

    /**
     * Refreshes the stored Activity and callback so later listeners use them, then defers to the
     * base class.
     */
    @Override
    public void logout(Activity activity, IDHSDKCallback dhsdkCallback) {
        this.mActivity = activity;
        this.mDhsdkCallback = dhsdkCallback;
        super.logout(activity, dhsdkCallback);
    }

    //设置区服信息，执行此操作前必须执行login
    @Override
    public void setGameUserInfo(Activity activity, String miscData, DHPlatformGameUserInfo gameUserInfo) {
        mGameUserInfo = gameUserInfo;
        PlayerRoleInfo playerRole = getHuaweiRole(mUser);
        if (playerRole == null) {
            Log.e("playerRole is null");
            return;
        }
        // 调用华为SDK上报对应的用户等级
        Games.getPlayersClient(mActivity).savePlayerRole(playerRole)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        Log.d(TAG, "savePlayerRole success");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, "savePlayerRole failure: " + e);
                    }
                });
    }

    //支付 DH订单（有订单信息）
    @Override
    public void pay(Activity activity, final DHPlatformPayInfo dhsdkPayInfo, IDHSDKCallback dhsdkCallback) {
        this.mActivity = activity;
        this.mDhsdkCallback = dhsdkCallback;

        Log.d(TAG, "call pay");
        if (sdkOversea()) {
            DHPlatform.getInstance().getSDKCfg().b(mActivity, dhsdkPayInfo, new d() {
                @Override
                public void onResult(DHTransData data) {
                    mPayWorker.dopay(null, dhsdkPayInfo, data);
                }

                @Override
                public void onFailed(int errorNo, String strMsg) {
                    callbackToGame(2, 1, new ResultData().code(errorNo).desc(strMsg).toString());
                }
            });
        } else {
            // 检查iap是否可用
            Iap.getIapClient(mActivity).isEnvReady()
                    .addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
                        @Override
                        public void onSuccess(IsEnvReadyResult ret) {
                            // 如果华为账号可用，iap可用
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            if (e instanceof IapApiException) {
                                IapApiException iapApiException = (IapApiException) e;
                                Status status = iapApiException.getStatus();
                                if (status.getStatusCode() == 60050) {
                                    // 如果华为账号不可用，通过startResolutionForResult方法拉起登录页面
                                    if (status.hasResolution()) {
                                        try {
                                            // 6666 is the request code that onActivityResult
                                            // matches and then ignores.
                                            status.startResolutionForResult(
                                                    mActivity,
                                                    6666);
                                        } catch (IntentSender.SendIntentException exp1) {
                                        }
                                    }
                                } else if (status.getStatusCode() == 60054) {
                                    // 如果华为账号地区不支持。
                                }
                            }
                        }
                    });
            // The domestic order request carries {"sdkVersion":"4"} as its sdk memo, the same
            // version value sent in loginParams.
            JsonObject sdkOther = new JsonObject();
            sdkOther.addProperty("sdkVersion", "4");
            dhsdkPayInfo.setGameUserInfo(mGameUserInfo);
            dhsdkPayInfo.setSdk_memo(sdkOther.toString());
            DHPlatform.getInstance().getSDKCfg().a(mActivity, dhsdkPayInfo, new com.dh.platform.a.c() {
                @Override
                public void onResult(DHPlatformOrderResult orderResult) {
                    mPayWorker.dopay(orderResult, dhsdkPayInfo, null);
                }

                @Override
                public void onFailed(int errorNo, String strMsg) {
                    callbackToGame(2, 1, new ResultData().code(errorNo).desc(strMsg).toString());
                }
            });
        }
    }

    //退出
    @Override
    public void exit(Activity activity, IDHSDKCallback dhsdkCallback) {
        this.mActivity = activity;
        this.mDhsdkCallback = dhsdkCallback;
        super.exit(activity, dhsdkCallback);
    }

    @Override
    public void onPause(Activity activity) {
        if (isInit) {
            Log.d(TAG, "hideFloatGame");
            Games.getBuoyClient(activity).hideFloatWindow();
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (isInit) {
            Log.d(TAG, "showFloatGame");
            Games.getBuoyClient(activity).showFloatWindow();
        }

        if (mUser != null) {
            Games.getPlayersClient(mActivity).getGamePlayer(true)
                    .addOnSuccessListener(new OnSuccessListener<Player>() {
                        @Override
                        public void onSuccess(Player player) {
                            String preHuaweiId = getHuaweiId(mUser);
                            String currentHuaweiId = getHuaweiId(player);
                            if (!Objects.equals(preHuaweiId, currentHuaweiId)) {
                                Log.d(TAG, "帐号发生变化，注销登录。之前：" + preHuaweiId + "，当前：" + currentHuaweiId);
                                mDhsdkCallback.onDHSDKResult(4, 0, "帐号发生变化，注销登录");
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.d(TAG, "getGamePlayer failure: " + e.getMessage());
                        }
                    });
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        mUser = null;
        mActivity = null;
        mDhsdkCallback = null;
    }

    //activity回调
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (SIGN_IN_INTENT == requestCode) {
            mLoginWorker.handleSignInResult(data);
        } else if (PAY_PROTOCOL_INTENT == requestCode) {
            // 协议签署结果，无需处理

        } else if (PAY_INTENT == requestCode) {
            //获取订单结果
            mPayWorker.handlePayResult(data);

        } else if (requestCode == 6666) {
            // 华为帐号登录页面返回，无需处理
        } else {
            Log.d("unknown requestCode in onActivityResult");
        }
    }

    /**
     * Returns the player id used by onResume to detect an account change, or null when there is no
     * player.
     */
    private String getHuaweiId(Player player) {
        if (player == null) {
            Log.d("please call login");
            return null;
        }

        return player.getPlayerId();
    }

    /**
     * Builds the role to report from the current player and stored game user info. It returns
     * null, logging why, when the player or info is missing or when roleId or roleName is empty.
     * Example: areaId 12 becomes serverId "12".
     */
    private PlayerRoleInfo getHuaweiRole(Player player) {
        if (player == null) {
            Log.d("please call login");
            return null;
        }

        DHPlatformGameUserInfo gameUserInfo = mGameUserInfo;
        if (gameUserInfo == null) {
            Log.d("please call setGameUserInfo");
            return null;
        }

        if (TextUtils.isEmpty(gameUserInfo.getRoleId()) || TextUtils.isEmpty(gameUserInfo.getRoleName())) {
            Log.d("GameUserInfo: roleId or roleName is empty");
            return null;
        }

        PlayerRoleInfo playerRole = new PlayerRoleInfo();
        playerRole.setRoleId(gameUserInfo.getRoleId());// 真实Id
        playerRole.setRoleName(gameUserInfo.getRoleName()); // 游戏中展示的nickname
        playerRole.setServerName(gameUserInfo.getAreaName());
        playerRole.setServerId(Integer.toString(gameUserInfo.getAreaId()));
        playerRole.setPlayerId(player.getPlayerId());

        return playerRole;
    }

    /**
     * Builds new account params from the game default on each call, so silent and interactive
     * sign-in use identical scopes.
     */
    private AccountAuthParams getHuaweiIdParams() {
        return new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .createParams();
    }

    //Adjust 跟踪付费数据
    private void doTrackAdjust(InAppPurchaseData data) {
        if (data == null) {
            Log.d("InAppPurchaseData is null");
            return;
        }

        if (sdkOversea()) {
            Log.d("orderID:" + data.getDeveloperPayload()
                + " SKU:" + data.getProductId() + " price:" + data.getPrice());
            HashMap<String, Object> trackValues = new HashMap<String, Object>();
            trackValues.put("revenue", data.getPrice()); //付费金额

            trackValues.put("orderId", data.getDeveloperPayload());
            trackValues.put("currency", data.getCurrency());
            Log.d("Huawei track: " + trackValues);
            DHSDKHelper.getInstance().getAnalysis().trackEvent(mActivity, "sdk_pay", trackValues);
        }
    }

    /**
     * The null check lets results sent after onDestroy be dropped silently.
     */
    private void callbackToGame(int event, int request, String result) {
        if (mDhsdkCallback != null)
            mDhsdkCallback.onDHSDKResult(event, request, result);
    }

    /**
     * Registers itself as the update callback as soon as it is constructed. Only onUpdateInfo
     * acts; the other three callbacks are empty.
     */
    class UpdateWorker implements CheckUpdateCallBack {

        //检查包更新
        public UpdateWorker() {
            JosApps.getAppUpdateClient(mActivity).checkAppUpdate(mActivity, this);
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // -99 is the fallback when the extra is missing, so a log of -99 means Huawei gave
                // no value for that field.
                int status = intent.getIntExtra("status", -99);
                Log.i(TAG, "check update status is:" + status);
                int rtnCode = intent.getIntExtra("failcause", -99);
                String rtnMessage = intent.getStringExtra("failreason");
                boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                Log.i(TAG, "rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage);
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                // The update dialog is shown only when the extra holds upgrade info and an
                // Activity is still stored.
                if (info instanceof ApkUpgradeInfo) {
                    Context context = mActivity;
                    if (context != null) {
                        Log.d(TAG, "showUpdateDialog");
                        JosApps.getAppUpdateClient(context).showUpdateDialog(context, (ApkUpgradeInfo) info, false);
                    }
                    Log.i(TAG, "check update success and there is a new update");
                }
                Log.i(TAG, "check update isExit=" + isExit);
                //强更返回
                if (isExit) {
                    mDhsdkCallback.onDHSDKResult(3, 0, "exit");
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
        }

        @Override
        public void onMarketStoreError(int i) {
        }

        @Override
        public void onUpdateStoreError(int i) {
        }
    }

}
