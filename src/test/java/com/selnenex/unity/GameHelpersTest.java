/*
 * Calls the helpers the game uses directly on the launched DHUnityCustomActivity and checks their
 * effects through Robolectric shadows. It covers the device id, building a Bundle from JSON, the
 * clipboard, permissions, the notification switch, and starting a URL, the app or a restart. Each
 * test launches a fresh app and closes it afterwards, so shadow state such as started intents and
 * permission requests starts from that launch.
 */
package com.selnenex.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowProcess;

/** Jobs 14 to 18: the helpers that the game calls on the launched activity. */
@RunWith(RobolectricTestRunner.class)
public class GameHelpersTest {
    private final LaunchedApp app = new LaunchedApp();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void deviceIdAndBundle() throws JSONException {
        // ANDROID_ID is written into the shadow settings, so GetDeviceId must return it unchanged.
        Settings.Secure.putString(app.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", app.activity.GetDeviceId());

        // Values come back as strings: the number 5 as "5" and the nested object as its JSON text.
        Bundle bundle = app.activity.CreateBundle("{\"lv\":5,\"t\":{\"a\":1}}");
        assertEquals("5", bundle.getString("lv"));
        assertEquals("{\"a\":1}", bundle.getString("t"));
        // Empty and null input give null rather than an empty Bundle, while malformed JSON throws
        // JSONException.
        assertNull(app.activity.CreateBundle(""));
        assertNull(app.activity.CreateBundle(null));
        assertThrows(JSONException.class, () -> app.activity.CreateBundle("{lv"));
    }

    @Test
    public void clipboardCopyThenPaste() {
        app.activity.ClipboardCopy("invite-42");
        // Index 0 reads back the copied text, and index 1 gives an empty string.
        assertEquals("invite-42", app.activity.ClipboardPaste(0));
        assertEquals("", app.activity.ClipboardPaste(1));
    }

    @Test
    public void permissionsAreCheckedAndAskedForUnlessGranted() {
        String[] asked = {Manifest.permission.READ_PHONE_STATE};
        // Before the grant, the check fails and the request goes out with request code 1 for just
        // this permission.
        assertFalse(app.activity.CheckSelfPermission(asked[0]));
        app.activity.RequestPermission(asked[0]);
        ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(String.join(",", asked), String.join(",", request.requestedPermissions));

        shadowOf(app.activity.getApplication()).grantPermissions(asked);
        // Once granted, the check passes and a second request asks for nothing, so the last
        // request is still the same object.
        assertTrue(app.activity.CheckSelfPermission(asked[0]));
        app.activity.RequestPermission(asked[0]);
        assertSame(request, shadowOf(app.activity).getLastRequestedPermission());
        // The result handler is only called here, with code 1 and a grant value of 0, to show that
        // it does not throw.
        app.activity.onRequestPermissionsResult(1, asked, new int[]{0});
    }

    @Test
    public void notificationsAreEnabledUnlessImportanceIsNone() {
        ShadowNotificationManager notifications = shadowOf(app.activity.getSystemService(NotificationManager.class));
        // DEFAULT and NONE cover the two sides: importance NONE must read as disabled.
        notifications.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
        assertTrue(app.activity.AreNotificationsEnabled());
        notifications.setImportance(NotificationManager.IMPORTANCE_NONE);
        assertFalse(app.activity.AreNotificationsEnabled());
    }

    @Test
    public void openUrlOpenAppAndRestart() {
        app.activity.OpenNotificationUrl("https://example.com/news");
        // Each helper's intent is taken in turn with getNextStartedActivity, so the three checks
        // follow the order of the calls.
        Intent url = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://example.com/news", url.getDataString());

        app.activity.OpenNotificationApp();
        Intent open = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(DHUnityCustomActivity.class.getName(), open.getComponent().getClassName());
        // Opening the app targets the launcher activity itself with FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        app.activity.RestartGame();
        Intent restart = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(DHUnityCustomActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Restart starts the activity in a new task and kills its own process, which ShadowProcess
        // records instead of ending the test run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
