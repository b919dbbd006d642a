/* Stand-in for Huawei Mobile Services, not on this machine: a paid result. */
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    private final String requestId;
    private final String amount;
    public String sign;

    public PayResultInfo(String requestId, String amount) {
        this.requestId = requestId;
        this.amount = amount;
    }
}
