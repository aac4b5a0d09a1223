// Stand-in for Huawei HMS (not served by Maven Central): players. The player is that of the signed-in account; an
// account not registered in the Chinese mainland gets 7006. A saved role is kept.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.game.a.c;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerRoleInfo;
import com.huawei.hms.support.account.AccountAuthService;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class PlayersClient {
    public static final int NOT_REGISTERED_IN_CHINA = 7006;

    public PlayerRoleInfo savedRole;

    public Task<Player> getGamePlayer(boolean isRequirePlayerId) {
        AuthAccount account = c.b().getAccount();
        if (account == null) {
            return Task.fromException(new ApiException(new Status(AccountAuthService.SIGN_IN_REQUIRED, "sign in required", null)));
        }
        if (!"CN".equals(account.getServiceCountryCode())) {
            return Task.fromException(new ApiException(new Status(NOT_REGISTERED_IN_CHINA, "account not registered in the Chinese mainland", null)));
        }
        return Task.fromResult(new Player(account));
    }

    /**
     * Only keeps the role, unlike HMS, which reports it to game services.
     */
    public Task<Void> savePlayerRole(PlayerRoleInfo role) {
        savedRole = role;
        return Task.fromResult(null);
    }
}
