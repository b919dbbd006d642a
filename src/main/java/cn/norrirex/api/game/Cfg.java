/*
 * Reads the three configured server addresses from the private "game_cfg" preferences. getInstance
 * builds a new Cfg on every call rather than keeping one, and each getter reads the store when it
 * is called, so a committed change shows on the next read.
 */
package cn.norrirex.api.game;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Server addresses configured for the three download slots, kept in the app's preferences
 * "game_cfg" under "ip1" to "ip3". Empty when a slot is unset.
 */
public class Cfg {
    private final SharedPreferences sp;

    private Cfg(Context context) {
        sp = context.getSharedPreferences("game_cfg", Context.MODE_PRIVATE);
    }

    public static Cfg getInstance(Context context) {
        return new Cfg(context);
    }

    public String getIp1() {
        return sp.getString("ip1", "");
    }

    public String getIp2() {
        return sp.getString("ip2", "");
    }

    public String getIp3() {
        return sp.getString("ip3", "");
    }
}
