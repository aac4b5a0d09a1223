/*
 * Creates the one SDKController on the first GetInstance call and returns that same object on
 * every later call.
 */
package com.selnenex.unity.sdk;

/**
 * The game's SDK controller, created once when the launcher activity starts. GetInstance has no
 * locking, so the single instance depends on calls coming from one thread.
 */
public class SDKController {
    private static SDKController instance = null;

    public static SDKController GetInstance() {
        if(instance == null) {
            instance = new SDKController();
        }
        return instance;
    }
}
