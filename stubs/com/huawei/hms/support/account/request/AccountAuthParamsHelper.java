// Stand-in for Huawei HMS (not served by Maven Central): builds the parameters of a sign-in.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    private final AccountAuthParams params;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        this.params = params;
    }

    /**
     * Returns the given params unchanged, unlike HMS, whose helper builds new params.
     */
    public AccountAuthParams createParams() {
        return params;
    }
}
