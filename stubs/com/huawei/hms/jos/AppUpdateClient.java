// Stand-in for Huawei HMS (not served by Maven Central): the update check. It answers that there is no update unless
// another answer was set, and keeps the update that a dialog was shown for.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    public static final int NO_UPGRADE_INFO = 3;

    private Intent answer = new Intent().putExtra("status", NO_UPGRADE_INFO);
    public ApkUpgradeInfo shownUpdate;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        callBack.onUpdateInfo(answer);
    }

    public void answerUpdateCheckWith(Intent answer) {
        this.answer = answer;
    }

    /**
     * Shows no dialog and ignores forceUpdate, unlike HMS, which shows the update dialog to the
     * user.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        shownUpdate = info;
    }
}
