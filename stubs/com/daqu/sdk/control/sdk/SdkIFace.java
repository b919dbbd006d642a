/* Stand-in for the game's SDK control, which loads the channel plug-in: what a plug-in implements. */
package com.daqu.sdk.control.sdk;

import android.content.Context;

import com.daqu.sdk.control.ISDKLoginCallBack;
import com.daqu.sdk.control.data.ConsumeCodeEntity;
import com.daqu.sdk.control.data.SdkEntity;

public interface SdkIFace {
    void init(Context context, SdkEntity sdkEntity, SDKIFaceCallBack callBack);

    void sdkLogin(ISDKLoginCallBack callBack);

    void doBilling(ConsumeCodeEntity codeEntity);

    void doPause();

    void doResume();

    void doExit();

    void doMore();

    int getSdkId();

    boolean doMute();
}
