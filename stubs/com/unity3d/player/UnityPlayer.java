// Stand-in for the Unity engine (not to be had here): the player is a plain view, and the messages
// that the Java side sends to the game's objects are kept in order and printed.
package com.unity3d.player;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** Each message as {gameObject, method, message}, in the order sent. */
    public static final List<String[]> sentMessages = new ArrayList<>();

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        setFocusable(true);
        addPhoneCallListener();
    }

    /** Pauses nothing here; the engine would mute the game while a call is up. */
    protected void addPhoneCallListener() {
        TelephonyManager telephony = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        telephony.listen(new PhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Only records and prints, unlike Unity, which calls the named method on the named GameObject
     * with the message.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        sentMessages.add(new String[]{gameObject, method, message});
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
