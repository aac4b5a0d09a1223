/*
 * Drives the adapter of a freshly launched app through init, login, role saving, logout, exit and
 * activity events, and checks the "event/status result" strings that the shared callback records.
 * Each test builds its own LaunchedApp, which launches the activity, and close tears it down
 * afterwards. Sign-in is simulated by taking the intent the adapter started for request 3000 and
 * answering it with a HUAWEIID_SIGNIN_RESULT extra. In the expected strings the events read 0
 * init, 1 login, 2 pay, 3 exit and 4 logout, and status 1 marks a failure.
 */
package com.selnenex.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dh.platform.entities.DHPlatformGameUserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.huawei.hms.game.a.c;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.account.AccountAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 to 7 and 11: the channel adapter, loaded by the launch and called as the DH SDK does. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /**
     * A second account whose openId and unionId differ from LaunchedApp.ACCOUNT, so the two
     * players can be told apart.
     */
    private static final String OTHER_ACCOUNT = "{\"openId\":\"open-2\",\"unionId\":\"union-2\"}";

    private final LaunchedApp app = new LaunchedApp();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void activityEventsReachTheAdapter() throws Exception {
        app.initAndSignIn(LaunchedApp.ACCOUNT);
        // The buoy client is fetched for the same activity the adapter uses, so its
        // floatWindowShown flag shows what pause and resume did.
        BuoyClient buoy = Games.getBuoyClient(app.activity);
        app.controller.pause();
        assertFalse(buoy.floatWindowShown);
        app.controller.resume();
        assertTrue(buoy.floatWindowShown);

        // Destroy clears the player, so a later resume no longer checks for an account switch.
        app.controller.pause().stop().destroy();
        LaunchedApp next = new LaunchedApp();
        c.b().a(LaunchedApp.account(OTHER_ACCOUNT));
        next.controller.pause().resume();
        // Only the first app's results are checked, so a "4/" entry here would mean the destroyed
        // app still reacted to the second app's resume.
        assertFalse(app.results.stream().anyMatch(result -> result.startsWith("4/")));
        next.close();
    }

    @Test
    public void initSucceedsAndChecksForUpdates() {
        app.adapter.init(app.activity, app.callback);
        // With no update answer queued, init is expected to give exactly one success result and to
        // show no update.
        assertEquals(Arrays.asList("0/0 init ok"), app.results);
        assertNull(JosApps.getAppUpdateClient(app.activity).shownUpdate);
    }

    @Test
    public void initFailuresAndAntiAddictionExit() {
        JosAppsClient client = JosApps.getJosAppsClient(app.activity);
        // Each code is queued with failNextInit before one init, and the expected list pairs them
        // in order: 7400 and 7401 give an exit carrying the code, 907135003 still ends in "init
        // ok", and 123 gives a failure whose JSON holds code and desc.
        for (int code : new int[]{7400, 7401, 907135003, 123}) {
            client.failNextInit(code);
            app.adapter.init(app.activity, app.callback);
        }
        // The anti-addiction exit comes after all the inits and is expected as a plain logout, the
        // last entry.
        client.exitForAntiAddiction();
        assertEquals(Arrays.asList("3/0 exit 7400", "3/0 exit 7401", "0/0 init ok",
                "0/1 {\"code\":123,\"desc\":\"123: init failed on getJosAppsClient()\"}", "4/0 logout"), app.results);
    }

    @Test
    public void updateCheckShowsTheDialogAndACancelledForcedUpdateExits() {
        ApkUpgradeInfo update = new ApkUpgradeInfo();
        AppUpdateClient updates = JosApps.getAppUpdateClient(app.activity);
        // The queued answer carries status 7, the upgrade info and compulsoryUpdateCancel set, so
        // the same info object must be shown and an exit must be reported before "init ok".
        updates.answerUpdateCheckWith(new Intent().putExtra("status", 7)
                .putExtra("updatesdk_update_info", update).putExtra("compulsoryUpdateCancel", true));
        app.adapter.init(app.activity, app.callback);
        assertEquals(update, updates.shownUpdate);
        assertEquals(Arrays.asList("3/0 exit", "0/0 init ok"), app.results);
    }

    @Test
    public void loginThroughTheSignInPageThenSilently() {
        app.adapter.init(app.activity, app.callback);
        app.adapter.login(app.activity, app.callback);
        // started throws an AssertionError unless the page was started for request 3000.
        Intent page = app.started(3000);
        assertEquals(AccountAuthService.SIGN_IN_PAGE, page.getAction());
        app.answer(page, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", LaunchedApp.signedIn(LaunchedApp.ACCOUNT)));
        assertTrue(app.last().startsWith("1/0 "));
        // substring(4) drops the four-character prefix "1/0 " and leaves the login JSON.
        JsonObject login = new Gson().fromJson(app.last().substring(4), JsonObject.class);
        assertFalse(login.get("uid").getAsString().isEmpty());
        assertEquals("64", login.get("channel").getAsString());

        // A second login must finish without the page: exactly one more result arrives (init,
        // first login and second login make three), and it carries the same uid.
        app.adapter.login(app.activity, app.callback);
        assertEquals(3, app.results.size());
        assertEquals(login.get("uid"), new Gson().fromJson(app.last().substring(4), JsonObject.class).get("uid"));
    }

    @Test
    public void loginFailures() {
        app.adapter.init(app.activity, app.callback);
        // Null data, an intent without the extra, a non-zero status, unparsable JSON and an
        // account lacking openId each map to their own "1/1" message.
        assertEquals("1/1 signIn inetnt is null", signInAnswering((Intent) null));
        assertEquals("1/1 SignIn result is empty", signInAnswering(new Intent()));
        assertEquals("1/1 {\"errCode\":\"2012\",\"errMsg\":\"cancelled\"}",
                signInAnswering("{\"status\":{\"statusCode\":2012,\"statusMessage\":\"cancelled\"}}"));
        assertEquals("1/1 {\"errMsg\":\"{not json\"}", signInAnswering("{not json"));
        assertEquals("1/1 {\"code\":1001,\"desc\":\"player id or sign is missing\"}",
                signInAnswering(LaunchedApp.signedIn("{\"unionId\":\"u\"}")));
        // None of the failures above raised a toast; only the 7006 case below must show one.
        assertNull(ShadowToast.getTextOfLatestToast());
        // An account with a serviceCountryCode of DE is expected to end in code 7006.
        assertEquals("1/1 {\"code\":7006,\"desc\":\"7006: account not registered in the Chinese mainland on getGamePlayer()\"}",
                signInAnswering(LaunchedApp.signedIn("{\"openId\":\"o\",\"serviceCountryCode\":\"DE\"}")));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Wraps raw sign-in JSON in the HUAWEIID_SIGNIN_RESULT extra that the page answers with.
     */
    private String signInAnswering(String result) {
        return signInAnswering(new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", result));
    }

    private String signInAnswering(Intent data) {
        // This is the same c.b().a(null) call that LaunchedApp's constructor makes, so each case
        // starts where a fresh launch does.
        c.b().a(null);
        app.adapter.login(app.activity, app.callback);
        // started(3000) fails the test if this login did not open the page for that request.
        app.answer(app.started(3000), data);
        return app.last();
    }

    @Test
    public void anotherPlayerOnResumeLogsOut() throws Exception {
        app.initAndSignIn(LaunchedApp.ACCOUNT);
        // A pause and resume with the same account changes nothing, so the newest result is still
        // the sign-in's "1/0".
        app.controller.pause().resume();
        assertTrue(app.last().startsWith("1/0 "));
        c.b().a(LaunchedApp.account(OTHER_ACCOUNT));
        // After the switch, the resume must report the logout as the newest result.
        app.controller.pause().resume();
        assertEquals("4/0 帐号发生变化，注销登录", app.last());
    }

    @Test
    public void roleIsSavedAfterLoginWithIdAndName() {
        // The client is fetched first, so that its savedRole can be read after each
        // setGameUserInfo.
        PlayersClient players = Games.getPlayersClient(app.activity);
        app.adapter.init(app.activity, app.callback);
        // Before login, even a full role is not saved.
        app.adapter.setGameUserInfo(app.activity, "", user("r1", "Hero"));
        assertNull(players.savedRole);

        app.initAndSignIn(LaunchedApp.ACCOUNT);
        // After login, a role with an empty roleId is not saved either.
        app.adapter.setGameUserInfo(app.activity, "", user("", "Hero"));
        assertNull(players.savedRole);

        app.adapter.setGameUserInfo(app.activity, "", user("r1", "Hero"));
        // The uid of the login result is the playerId expected in the saved role.
        String playerId = new Gson().fromJson(app.last().substring(4), JsonObject.class).get("uid").getAsString();
        // user() gives areaName S12 and areaId 12, which must come back as serverName "S12" and
        // serverId "12".
        assertEquals("{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverName\":\"S12\",\"serverId\":\"12\",\"playerId\":\""
                + playerId + "\"}", new Gson().toJson(players.savedRole));
    }

    private static DHPlatformGameUserInfo user(String roleId, String roleName) {
        // Every role built here gets areaId 12 and areaName S12; only the id and name vary.
        return new Gson().fromJson("{\"roleId\":\"" + roleId + "\",\"roleName\":\"" + roleName
                + "\",\"areaId\":12,\"areaName\":\"S12\"}", DHPlatformGameUserInfo.class);
    }

    @Test
    public void logoutAndExitReportTheDefaultHandling() {
        // Without init or login, logout and exit are each expected to report success at once.
        app.adapter.logout(app.activity, app.callback);
        app.adapter.exit(app.activity, app.callback);
        assertEquals(Arrays.asList("4/0 logout", "3/0 exit"), app.results);
    }
}
