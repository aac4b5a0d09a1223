// Stand-in for Huawei HMS (not served by Maven Central): the game services' record of the signed-in account.
package com.huawei.hms.game.a;

import com.huawei.hms.support.account.result.AuthAccount;

public class c {
    private static final c instance = new c();

    private AuthAccount account;

    public static c b() {
        return instance;
    }

    /** Sets the signed-in account; null signs out. */
    public void a(AuthAccount account) {
        this.account = account;
    }

    public AuthAccount getAccount() {
        return account;
    }
}
