// Stand-in for the Unity engine (not to be had here): the lifecycle events that a UnityPlayer is
// given by the activity that hosts it. The project's code calls none of them.
package com.unity3d.player;

/**
 * Declares no methods here, unlike Unity's interface, which has onUnityPlayerUnloaded and
 * onUnityPlayerQuitted.
 */
public interface IUnityPlayerLifecycleEvents {
}
