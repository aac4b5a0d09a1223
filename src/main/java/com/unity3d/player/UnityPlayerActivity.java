/*
 * On create, builds the game's player with this activity as both context and lifecycle-event
 * listener, makes it the whole content and gives it focus.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

import com.selnenex.unity.UnityPlayerNew;

/**
 * The activity of the Unity export that hosts the game's player and shows it as its content.
 */
public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This compiles because UnityPlayerNew is assignable to UnityPlayer, so subclasses see
        // only the base type in the field.
        mUnityPlayer = new UnityPlayerNew(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }
}
