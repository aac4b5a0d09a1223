/*
 * Runs one launch and one init and prints instead of asserting, so it passes whatever the adapter
 * reports. The message count comes from the static list that LaunchedApp clears when it is built.
 */
package com.selnenex.unity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here (the README's start command; the test run does not pick it up): launches
 * the manifest's launcher activity under Robolectric and, doing the DH SDK's part, inits the
 * channel adapter that the launch loaded, printing each result and what Unity is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        LaunchedApp app = new LaunchedApp();
        System.out.println("Launched " + app.activity.getClass().getName() + " under "
                + app.activity.getApplication().getClass().getName() + ", showing "
                + ((android.view.ViewGroup) app.activity.findViewById(android.R.id.content)).getChildAt(0).getClass().getName());
        app.adapter.init(app.activity, app.callback);
        System.out.println("Unity was sent " + UnityPlayer.sentMessages.size() + " messages");
    }
}
