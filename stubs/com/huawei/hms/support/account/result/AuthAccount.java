// Stand-in for Huawei HMS (not served by Maven Central): a signed-in Huawei account.
package com.huawei.hms.support.account.result;

import org.json.JSONObject;

public class AuthAccount {
    private final String openId;
    private final String unionId;
    private final String accessToken;
    private final String serviceCountryCode;

    AuthAccount(JSONObject json) {
        openId = json.optString("openId");
        unionId = json.optString("unionId");
        accessToken = json.optString("accessToken");
        // A missing serviceCountryCode reads as CN in this stub, unlike HMS, where the account
        // reports its own registration country.
        serviceCountryCode = json.optString("serviceCountryCode", "CN");
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getServiceCountryCode() {
        return serviceCountryCode;
    }
}
