// Stand-in for Huawei HMS (not served by Maven Central): gives the sign-in service.
package com.huawei.hms.support.account;

import android.app.Activity;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AccountAuthManager {
    /**
     * Ignores both arguments, unlike HMS, which configures the service from the params.
     */
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }
}
