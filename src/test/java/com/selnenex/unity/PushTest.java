/*
 * Feeds push payloads to the object that TEPushUtil.GetInstance returns, then checks what reaches
 * Unity (target, method and argument in UnityPlayer.sentMessages) and what gets started. A
 * received payload is kept in notificationInfo. An opened one is handled either by
 * PushOpenClickActivity or by the game activity's HandleNotificationPush, and after either of
 * these notificationInfo is empty.
 */
package com.selnenex.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 12 and 13: a push received, and a push opened. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The receipt member of a payload, which Unity must receive alone, wrapped in braces.
     */
    private static final String RECEIPT = "\"ops_receipt_properties\":{\"ops_task_id\":\"t7\"}";
    /**
     * The pass-through member, which is likewise forwarded to Unity on its own.
     */
    private static final String PASS = "\"passthrough_params\":{\"page\":\"shop\"}";

    private final LaunchedApp app = new LaunchedApp();
    private final TEPushUtil push = TEPushUtil.GetInstance();

    @After
    public void close() {
        app.close();
    }

    private static List<String> sent() {
        List<String> sent = new ArrayList<>();
        for (String[] message : UnityPlayer.sentMessages) {
            // Each message's parts are joined with spaces, e.g. "HeroSDKCallBack
            // TrackAppReceiveNotificationCallBack {...}".
            sent.add(String.join(" ", message));
        }
        return sent;
    }

    /** What the launched activity started since the last call, but for the permission request. */
    private List<String> startedByTheGame() {
        List<String> started = new ArrayList<>();
        // Drains every queued intent, so a later call sees only newer starts; a component is given
        // by its short class name and a URL by its data string.
        for (Intent intent; (intent = shadowOf(app.activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null || intent.getData() != null) {
                started.add(intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString());
            }
        }
        return started;
    }

    @Test
    public void receivedPushIsKeptAndItsReceiptSentToUnity() {
        String payload = "{" + RECEIPT + ",\"ops_loading_type\":\"OPEN_APP\"}";
        // The whole payload is kept, and only its ops_receipt_properties member goes to Unity.
        push.trackAppReceiveNotification(payload);
        assertEquals(payload, push.notificationInfo);
        assertEquals(Arrays.asList("HeroSDKCallBack TrackAppReceiveNotificationCallBack {" + RECEIPT + "}"), sent());

        // Neither an empty payload nor one without a receipt sends anything, but the latter still
        // replaces the kept payload.
        push.trackAppReceiveNotification("");
        push.trackAppReceiveNotification("{\"other\":1}");
        assertEquals("{\"other\":1}", push.notificationInfo);
        assertEquals(1, sent().size());
    }

    @Test
    public void openedPushIsTrackedPassedThroughAndOpened() {
        push.SetNotificationInfo("{" + RECEIPT + "," + PASS + ",\"ops_loading_type\":\"OPEN_URL\",\"ops_url\":\"https://example.com/e\"}");
        // Creating the click activity with an OPEN_URL payload sends the receipt and the
        // pass-through, finishes the activity, starts the game, opens ops_url and clears the
        // payload.
        ActivityController<PushOpenClickActivity> opened = Robolectric.buildActivity(PushOpenClickActivity.class).setup();
        assertEquals(Arrays.asList("HeroSDKCallBack TrackAppOpenNotificationCallBack {" + RECEIPT + "}",
                "HeroSDKCallBack TrackAppOpenNotificationPassThroughCallBack {" + PASS + "}"), sent());
        assertTrue(opened.get().isFinishing());
        List<String> started = startedByTheGame();
        assertTrue(started.containsAll(Arrays.asList(".DHUnityCustomActivity", "https://example.com/e")));
        assertEquals("", push.notificationInfo);

        push.SetNotificationInfo("{\"ops_loading_type\":\"OPEN_APP\"}");
        // A new intent to the same click activity handles the next payload; with OPEN_APP only the
        // game is started.
        opened.newIntent(new Intent());
        assertEquals(Arrays.asList(".DHUnityCustomActivity"), startedByTheGame());
        assertEquals("", push.notificationInfo);
    }

    @Test
    public void theGameActivityTracksAndPassesThroughButOpensNothing() {
        push.SetNotificationInfo("{" + RECEIPT + "," + PASS + ",\"ops_loading_type\":\"OPEN_APP\"}");
        // Empties the started-intent queue, so that only what HandleNotificationPush starts is
        // counted.
        startedByTheGame();
        // The game activity sends both messages but starts nothing, even for OPEN_APP.
        app.activity.HandleNotificationPush();
        assertEquals(2, sent().size());
        assertTrue(startedByTheGame().isEmpty());
        assertEquals("", push.notificationInfo);
    }
}
