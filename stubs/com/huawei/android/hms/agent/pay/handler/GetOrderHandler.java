/* Stand-in for Huawei Mobile Services, not on this machine: its order query answer. */
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.OrderResult;

public interface GetOrderHandler {
    void onResult(int retCode, OrderResult result);
}
