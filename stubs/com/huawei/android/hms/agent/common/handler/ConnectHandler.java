/* Stand-in for Huawei Mobile Services, not on this machine: its connect answer. */
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int resultCode);
}
