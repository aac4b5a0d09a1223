// Stand-in for Huawei HMS (not served by Maven Central): the sign-in page's answer, read from its JSON:
// {"status":{"statusCode":0,"statusMessage":"..."},"account":{"openId":"...",...}}.
package com.huawei.hms.support.account.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthResult {
    private Status status;
    private AuthAccount account;

    public AccountAuthResult fromJson(String json) throws JSONException {
        JSONObject result = new JSONObject(json);
        JSONObject statusJson = result.getJSONObject("status");
        status = new Status(statusJson.getInt("statusCode"), statusJson.optString("statusMessage"), null);
        JSONObject accountJson = result.optJSONObject("account");
        account = accountJson == null ? null : new AuthAccount(accountJson);
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public AuthAccount getAccount() {
        return account;
    }

    @Override
    public String toString() {
        return "AccountAuthResult{" + status + "}";
    }
}
