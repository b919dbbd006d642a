/* Stand-in for the game's SDK control, which loads the channel plug-in: the callback it hands it. */
package com.daqu.sdk.control.sdk;

public interface SDKIFaceCallBack {
    void doSuccess(int sdkId, String paycode);

    void doFail(int sdkId, String paycode, String reason);
}
