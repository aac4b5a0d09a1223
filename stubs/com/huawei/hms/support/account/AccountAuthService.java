// Stand-in for Huawei HMS (not served by Maven Central): sign-in. A silent sign-in gives the account that is signed in,
// if any; the sign-in page answers the activity that starts it with the extra HUAWEIID_SIGNIN_RESULT.
package com.huawei.hms.support.account;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.game.a.c;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthService {
    public static final int SIGN_IN_REQUIRED = 2001;
    public static final String SIGN_IN_PAGE = "com.huawei.hms.account.SIGN_IN";

    /**
     * Answers at once from the locally held account, unlike HMS, which asks HMS Core.
     */
    public Task<AuthAccount> silentSignIn() {
        AuthAccount account = c.b().getAccount();
        if (account == null) {
            return Task.fromException(new ApiException(new Status(SIGN_IN_REQUIRED, "sign in required", null)));
        }
        return Task.fromResult(account);
    }

    public Intent getSignInIntent() {
        return new Intent(SIGN_IN_PAGE);
    }
}
