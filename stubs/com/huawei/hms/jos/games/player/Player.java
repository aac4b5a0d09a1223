// Stand-in for Huawei HMS (not served by Maven Central): the player of an account, with its ids derived from the account
// and its data signed with a time stamp.
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.account.result.AuthAccount;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.UUID;

public class Player {
    private final AuthAccount account;
    private final String playerId;
    private final long signTs = System.currentTimeMillis();
    private final String playerSign;

    public Player(AuthAccount account) {
        this.account = account;
        String openId = account.getOpenId();
        playerId = openId.isEmpty() ? "" : UUID.nameUUIDFromBytes(openId.getBytes(StandardCharsets.UTF_8)).toString();
        try {
            // The sign here is a local hash of player id and time stamp, unlike HMS, whose player
            // sign comes from Huawei's server.
            playerSign = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256")
                    .digest((playerId + signTs).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getOpenId() {
        return account.getOpenId();
    }

    public String getUnionId() {
        return account.getUnionId();
    }

    public String getAccessToken() {
        return account.getAccessToken();
    }

    public int getLevel() {
        // Always 0 in this stub, unlike HMS, which gives the player's level.
        return 0;
    }

    public long getSignTs() {
        return signTs;
    }

    public String getPlayerSign() {
        return playerSign;
    }
}
