/* Stand-in for Huawei Mobile Services, not on this machine: its login sign check answer. */
package com.huawei.android.hms.agent.game.handler;

public interface ICheckLoginSignHandler {
    void onCheckResult(String retCode, String errMsg, boolean isSuccess);
}
