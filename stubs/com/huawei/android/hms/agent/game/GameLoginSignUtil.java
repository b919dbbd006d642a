/* Stand-in for Huawei Mobile Services, not on this machine: with no server, the login sign is
 * the player id signed with the game private key and checked with the game public key. */
package com.huawei.android.hms.agent.game;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.game.handler.ICheckLoginSignHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.hms.support.api.entity.game.GameUserData;

public class GameLoginSignUtil {

    public static void checkLoginSign(String appId, String cpId, String gamePrivateKey, String gamePublicKey,
                                      GameUserData user, ICheckLoginSignHandler handler) {
        // appId and cpId are ignored here; the real util sends them to Huawei's server.
        String sign = PaySignUtil.rsaSign(user.getPlayerId(), gamePrivateKey);
        boolean ok = PaySignUtil.rsaDoCheck(user.getPlayerId(), sign, gamePublicKey);
        HMSAgent.post(() -> handler.onCheckResult(ok ? "0" : "-1", ok ? "sign ok" : "sign check failed", ok));
    }
}
