package com.selnenex.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dh.callback.IDHSDKCallback;
import com.dh.platform.channel.huaweiv4.DHPlatform2huaweiv4;
import com.huawei.hms.game.a.c;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app as the tests run it: the manifest's launcher activity started under Robolectric, and the
 * DH SDK's part, which calls the adapter that the launch loaded with a callback that keeps each
 * result as "event/status result".
 */
class LaunchedApp {
    final ActivityController<DHUnityCustomActivity> controller;
    final DHUnityCustomActivity activity;
    final DHPlatform2huaweiv4 adapter = DHPlatform2huaweiv4.getInstance();
    final List<String> results = new ArrayList<>();
    final IDHSDKCallback callback = (event, status, result) -> {
        System.out.println("DH SDK result " + event + "/" + status + ": " + result);
        results.add(event + "/" + status + " " + result);
    };

    LaunchedApp() {
        c.b().a(null);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(DHUnityCustomActivity.class, launch).setup();
        activity = controller.get();
    }

    /** Android's answer to the activity that the app last started for a result. */
    Intent answerLastStarted(int resultCode, Intent data) {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, resultCode, data);
        return started;
    }

    static AuthAccount account(String json) throws JSONException {
        return new AccountAuthResult().fromJson("{\"status\":{\"statusCode\":0},\"account\":" + json + "}").getAccount();
    }
}
