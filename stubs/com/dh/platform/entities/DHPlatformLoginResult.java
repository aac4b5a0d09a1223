// Stand-in for the DH SDK (not to be had here): the publisher's login result, which reaches the game as JSON.
package com.dh.platform.entities;

public class DHPlatformLoginResult {
    private final String uid;
    private final String token;
    private final String channel;

    public DHPlatformLoginResult(String uid, String token, String channel) {
        this.uid = uid;
        this.token = token;
        this.channel = channel;
    }
}
