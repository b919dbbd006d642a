/* Stand-in for Huawei Mobile Services, not on this machine: an order query's result. */
package com.huawei.hms.support.api.pay;

import com.huawei.hms.support.api.client.Status;

public class OrderResult {
    private final String requestId;
    private final int returnCode;
    public String sign;

    public OrderResult(String requestId, int returnCode) {
        this.requestId = requestId;
        this.returnCode = returnCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public Status getStatus() {
        return new Status(returnCode, returnCode == 0 ? "paid" : "not paid");
    }
}
