/*
 * The constructor does the launching, so each new LaunchedApp is a separate activity with its own
 * result list. The tests reach the activity, the controller for further lifecycle steps, and the
 * adapter. started and answer work as a pair: the first takes the next intent started for a result
 * and checks its request code, and the second feeds that intent an OK result through the shadow.
 * close must run after each test so that the activity is torn down once.
 */
package com.selnenex.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dh.callback.IDHSDKCallback;
import com.dh.platform.channel.huaweiv4.DHPlatform2huaweiv4;
import com.huawei.hms.game.a.c;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app as the tests run it: the manifest's launcher activity started under Robolectric, with
 * no Huawei account signed in, and the DH SDK's part, which calls the adapter that the launch
 * loaded with a callback that keeps each result as "event/status result".
 */
class LaunchedApp {
    /**
     * The account JSON, with openId, unionId and an access token, that the tests use as the first
     * player.
     */
    static final String ACCOUNT = "{\"openId\":\"open-1\",\"unionId\":\"union-1\",\"accessToken\":\"at-1\"}";

    final ActivityController<DHUnityCustomActivity> controller;
    final DHUnityCustomActivity activity;
    final DHPlatform2huaweiv4 adapter = DHPlatform2huaweiv4.getInstance();
    final List<String> results = new ArrayList<>();
    /**
     * For example, event 1 with status 0 and result R is stored as "1/0 R", the form tests match
     * with startsWith and substring(4).
     */
    final IDHSDKCallback callback = (event, status, result) -> {
        System.out.println("DH SDK result " + event + "/" + status + ": " + result);
        results.add(event + "/" + status + " " + result);
    };

    LaunchedApp() {
        c.b().a(null);
        // sentMessages is static, so it is cleared here; otherwise messages from earlier tests
        // would still be counted.
        UnityPlayer.sentMessages.clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start, post-create, resume and visible, so the activity is already
        // resumed when the constructor returns.
        controller = Robolectric.buildActivity(DHUnityCustomActivity.class, launch).setup();
        activity = controller.get();
    }

    String last() {
        // Throws IndexOutOfBoundsException when no result has arrived yet.
        return results.get(results.size() - 1);
    }

    /** The activity that the app last started for a result, with its request code as an extra. */
    Intent started(int requestCode) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // If nothing was started for a result, reading requestCode throws NullPointerException; a
        // wrong code fails at once, naming the code that was used.
        if (started.requestCode != requestCode) {
            throw new AssertionError("started for request " + started.requestCode);
        }
        return started.intent;
    }

    /** That activity's answer, the way Android sends it. */
    void answer(Intent started, Intent data) {
        // Always answers with RESULT_OK, so cases differ only by the data.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
    }

    /** Inits the channel and logs in through the sign-in page with the account. */
    void initAndSignIn(String account) {
        adapter.init(activity, callback);
        adapter.login(activity, callback);
        answer(started(3000), new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", signedIn(account)));
    }

    void close() {
        // An activity that a test already destroyed is not driven through pause, stop and destroy
        // a second time.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** The sign-in page's answer for the account. */
    static String signedIn(String account) {
        // For ACCOUNT this gives {"status":{"statusCode":0},"account":{"openId":"open-1",...}},
        // the account nested under a zero status code.
        return "{\"status\":{\"statusCode\":0},\"account\":" + account + "}";
    }

    static AuthAccount account(String json) throws JSONException {
        // Parses that same answer text with AccountAuthResult and returns its account; malformed
        // JSON surfaces as JSONException.
        return new AccountAuthResult().fromJson(signedIn(json)).getAccount();
    }
}
