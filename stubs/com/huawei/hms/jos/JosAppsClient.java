// Stand-in for Huawei HMS (not served by Maven Central): game services' init. It succeeds unless a failure code was set
// for the next init, and keeps the anti-addiction callback, which exitForAntiAddiction calls.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class JosAppsClient {
    private int nextInitFailure;
    private AntiAddictionCallback antiAddictionCallback;

    /**
     * Completes at once without calling HMS Core, unlike the real init, which connects to HMS
     * before its task completes.
     */
    public Task<Void> init(AppParams params) {
        antiAddictionCallback = params.antiAddictionCallback;
        int failure = nextInitFailure;
        nextInitFailure = 0;
        if (failure != 0) {
            return Task.fromException(new ApiException(new Status(failure, "init failed", null)));
        }
        return Task.fromResult(null);
    }

    public void failNextInit(int statusCode) {
        nextInitFailure = statusCode;
    }

    public void exitForAntiAddiction() {
        antiAddictionCallback.onExit();
    }
}
