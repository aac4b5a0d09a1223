// Stand-in for Huawei HMS (not served by Maven Central): in-app purchases. The payment page is
// started with the product and the developer payload; its answer is unpaid (60000) unless the
// user paid there, which only a test's own call to pay(page) does: then the purchase is made,
// signed and owned until it is consumed, and the answer (return code 0) carries it.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class IapClient {
    public static final String PAYMENT_PAGE = "com.huawei.hms.iap.PAY";
    public static final int ORDER_STATE_CANCEL = 60000;
    public static final int ORDER_PRODUCT_NOT_OWNED = 60052;

    /** Purchase data of the owned purchases, by token. */
    private final Map<String, String> owned = new LinkedHashMap<>();

    /**
     * The check always succeeds in this stub, unlike HMS, where it fails when the environment is
     * not ready, such as with no signed-in account.
     */
    public Task<IsEnvReadyResult> isEnvReady() {
        return Task.fromResult(new IsEnvReadyResult());
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent page = new Intent(PAYMENT_PAGE)
                .putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        // This status carries a plain Intent for the payment page, while in HMS the status carries
        // a resolution that the app starts with startResolutionForResult.
        return Task.fromResult(new PurchaseIntentResult(new Status(0, "success", page)));
    }

    /** The user pays on the payment page: the purchase is made and owned, and the page's answer carries it. */
    public Intent pay(Intent page) throws JSONException {
        String token = UUID.randomUUID().toString();
        String purchaseData = new JSONObject()
                .put("productId", page.getStringExtra("productId"))
                .put("developerPayload", page.getStringExtra("developerPayload"))
                .put("purchaseToken", token)
                .put("purchaseState", 0)
                .toString();
        owned.put(token, purchaseData);
        return new Intent().putExtra("returnCode", 0)
                .putExtra("inAppPurchaseData", purchaseData)
                .putExtra("inAppDataSignature", sign(purchaseData));
    }

    /** The page's answer; one that carries no return code is unpaid. */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        int returnCode = data.getIntExtra("returnCode", ORDER_STATE_CANCEL);
        return new PurchaseResultInfo(returnCode, data.getStringExtra("inAppPurchaseData"),
                data.getStringExtra("inAppDataSignature"), "return code " + returnCode);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        ArrayList<String> data = new ArrayList<>(owned.values());
        ArrayList<String> signatures = new ArrayList<>();
        for (String purchaseData : data) {
            // These signatures are Base64 SHA-256 digests of the purchase data, not the RSA
            // signatures that HMS returns, so they cannot be verified with a public key.
            signatures.add(sign(purchaseData));
        }
        return Task.fromResult(new OwnedPurchasesResult(data, signatures));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        if (owned.remove(req.getPurchaseToken()) == null) {
            return Task.fromException(new IapApiException(new Status(ORDER_PRODUCT_NOT_OWNED, "product not owned", null)));
        }
        return Task.fromResult(new ConsumeOwnedPurchaseResult());
    }

    private static String sign(String purchaseData) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256")
                    .digest(purchaseData.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
