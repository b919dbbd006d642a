/*
 * Connects to Huawei HMS, logs the player in and runs payments, exposing them through the SdkIFace
 * methods the host calls. init(Context, ...) stores the activity and callback, loads the persisted
 * set of unconfirmed request ids, then connects; a successful connect triggers login, an update
 * check and checkPay. doBilling signs a PayReq and caches its request id with the paycode in
 * SharedPreferences before paying, so any order without a definite result can later be queried by
 * checkPay and hwCheckPay. The static init must be called first, because every signing and sign
 * check reads the GlobalParam values it sets.
 */
package com.plugin.Channel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.daqu.sdk.control.ISDKLoginCallBack;
import com.daqu.sdk.control.data.ConsumeCodeEntity;
import com.daqu.sdk.control.data.SdkEntity;
import com.daqu.sdk.control.sdk.SDKIFaceCallBack;
import com.daqu.sdk.control.sdk.SdkIFace;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.GameLoginSignUtil;
import com.huawei.android.hms.agent.game.handler.ICheckLoginSignHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.util.GameLog;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 华为支付
 */
@SuppressLint("DefaultLocale")
public class HuaWeiSDK implements SdkIFace{

    /**
     * Channel id passed back with every success or failure callback, through getSdkId() or
     * directly.
     */
    final int sdkId = 213;
    SdkEntity sdkEntity;
    static final String TAG="PayUtil";
    String PAY_RSA_PUBLIC = "";
    Activity mActicity;

    SDKIFaceCallBack sdkiFaceCallBack;

    /**
     * Connect state shared by all instances: -1 until the first connect result, 1 after a
     * successful connect, 0 after a failed one.
     */
    public static int init_id = -1;
    /**
     * Login flag that doBilling reads: 1 after a successful login result, 0 before login or after
     * a failed one.
     */
    public int results = 0;

    Handler handler1=new Handler();

    private static final String UNCHECKPAYREQUESTID = "UN_CHECK_PAY_REQUEST_IDS";

    /**
     * Request ids whose payment outcome is not yet confirmed; it stays null until init(Activity)
     * loads it from preferences, and it is mirrored to preferences on every change.
     */
    Set<String> unCheckPayRequestId = null;

    public void doPause() {

    }

    public void init(Context activity, SdkEntity sdkEntity, SDKIFaceCallBack sdkiFaceCallBack) {
        this.mActicity = (Activity)activity;
        this.sdkEntity = sdkEntity;
        this.sdkiFaceCallBack = sdkiFaceCallBack;
        init(mActicity);
    }

    public void sdkLogin(ISDKLoginCallBack isdkLoginCallBack) {
    }

    /**
     * A payment starts only when the connect state is not 0 and the login flag is set; otherwise
     * this starts a reconnect or re-login and reports failure at once, so the caller has to retry
     * later.
     */
    public void doBilling(ConsumeCodeEntity codeEntity) {
        final String paycode = codeEntity.getKey();
        GameLog.d("come in doBilling,and paycode:" + paycode + ",init_id:" + init_id+",results:"+results);
        if (init_id ==0) {
            Toast.makeText(mActicity, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            init(mActicity);
            sdkiFaceCallBack.doFail(getSdkId(), paycode,"init huawei fail!");
        }else if (results == 0) {
            login(1, mActicity);
            sdkiFaceCallBack.doFail(getSdkId(), paycode,"login huawei fail!");
        }else {
            final PayReq payReq = new PayReq();
            int tmpRandomNo;
            DateFormat df = new SimpleDateFormat("yyyyMMddhhmmssSSS");
            SecureRandom sr = new SecureRandom();
            // The remainder lies between -99999 and 99999, and negative values are flipped below,
            // so %05d always gives five digits, e.g. -4217 becomes 04217.
            tmpRandomNo = sr.nextInt() % 100000;
            if (tmpRandomNo < 0) {
                tmpRandomNo = -tmpRandomNo;
            }
            // The 17-character timestamp plus the five random digits gives a 22-character id, such
            // as a timestamp followed by "04217".
            String requestId = df.format(new Date());
            requestId = String.format("%s%05d",requestId,tmpRandomNo);
            DecimalFormat format = new DecimalFormat("0.00");

            // Fee is read as hundredths of the currency unit: 600 becomes 6.0 and is formatted as
            // "6.00".
            String price = format.format(codeEntity.getFeeNum()/100f);

            GameLog.d("price:" + price);
            String productName = codeEntity.getName();
            String productDesc = codeEntity.getName();
            payReq.productName = productName;
            payReq.productDesc = productDesc;
            payReq.merchantId = GlobalParam.PAY_ID;
            payReq.applicationID = GlobalParam.APP_ID;
            payReq.amount = price;
            payReq.requestId = requestId;
            payReq.country = "CN";
            payReq.currency = "CNY";
            payReq.sdkChannel = 1;
            payReq.urlVer = "2";
            payReq.merchantName = "Example Studio";
            payReq.serviceCatalog = "X6";
            payReq.extReserved = productDesc;
            // Signs over all the fields set above, so any field changed after this line would not
            // match the signature.
            payReq.sign = PaySignUtil.rsaSign(PaySignUtil.getStringForSign(payReq), GlobalParam.PAY_RSA_PRIVATE);
            GameLog.d("=====>payReq:" + payReq.toString());
            GameLog.d("=====>payReq.getRequestId():" + payReq.getRequestId() + ",paycode"+paycode);
            // Stored and committed before the payment starts, so an interrupted payment can still
            // be queried by checkPay after the next init.
            addRequestIdToCache(requestId,paycode);
            mActicity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 调用接口支付接口
                    HMSAgent.Pay.pay(payReq, new PayHandler() {
                        @Override
                        public void onResult(int retCode, PayResultInfo payInfo) {
                            GameLog.d("=====>paycode:" + paycode + ",retCode:" + retCode);
                            // A good sign reports success and drops the cached id; a bad sign
                            // reports failure but keeps the id, so a later checkPay can still
                            // query that order.
                            if (retCode == 0 && payInfo != null) {
                                boolean checkRst = PaySignUtil.checkSign(payInfo, GlobalParam.PAY_RSA_PUBLIC);
                                GameLog.d("game pay:s onResult: pay success and checksign=" + checkRst);
                                if (checkRst) {
                                    sdkiFaceCallBack.doSuccess(sdkId, paycode);
                                    removeCacheRequestId(payReq.getRequestId());
                                } else {
                                    sdkiFaceCallBack.doFail(sdkId, paycode, "check sign fail!");
                                }
                                return;
                            } else if (retCode == -1005 || retCode == 30005) {
                                // These codes give the caller no immediate callback; the outcome
                                // comes from the order query over all cached ids.
                                checkPay();
                            } else {
                                if (retCode == 30002) {
                                    GameLog.d("=====>paycode30002:" + paycode + ",retCode:" + retCode);
                                    checkPay();
                                } else {
                                    GameLog.d("game pay: onResult: pay fail" + "=" + retCode);
                                    sdkiFaceCallBack.doFail(sdkId, paycode, "other error!");
                                    // Any other code is treated as final, so the order is no
                                    // longer tracked.
                                    removeCacheRequestId(payReq.getRequestId());
                                }
                                return;
                            }
                        }
                    });
                }
            });
        }
    }
    /**
     * 缓存requestId
     */
    @SuppressLint("NewApi")
    private void addRequestIdToCache(String requestId,String paycode) {
        GameLog.d("come in addRequestIdToCache and requestId:" + requestId+",paycode"+paycode);
        // The request id is kept both in the id set and as its own key whose value is the paycode,
        // which getRequestIdToCache reads back.
        unCheckPayRequestId.add(requestId);
        SharedPreferences sp = mActicity.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(UNCHECKPAYREQUESTID, unCheckPayRequestId);
        editor.putString(requestId, paycode);
        GameLog.d("======>and unCheckPayRequestId"+ unCheckPayRequestId);
        editor.commit();
    }
    /**
     * 清除requestId
     */
    @SuppressLint("NewApi")
    private void removeCacheRequestId(String reqId) {

        GameLog.d("come in removeCacheRequestId and reqId:" + reqId);
        // A null id is ignored; hwCheckPay passes null whenever the query returned no result,
        // which leaves that order cached for a later check.
        if (reqId != null) {
            unCheckPayRequestId.remove(reqId);
            SharedPreferences sp = mActicity.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putStringSet(UNCHECKPAYREQUESTID, unCheckPayRequestId);
            editor.remove(reqId);
            editor.commit();
        }
    }
    /**
     * 获取缓存requestId
     */
    private String getRequestIdToCache(String requestId) {

        SharedPreferences sp = mActicity.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE);
        // Returns "0" when no paycode was stored for this id, and checkPay treats that value as
        // missing.
        return sp.getString(requestId, "0");
    }

    public void doExit() {
    }

    public void doResume() {

    }

    public void doMore() {
    }

    public int getSdkId() {
        return sdkId;
    }

    public boolean doMute() {
        return false;
    }

    //========华为初始化=======
    @SuppressLint("NewApi")
    public void init(final Activity activity){
        GameLog.d("come in init");
        // Reads mActicity rather than the parameter, so init(Context, ...) must have set it before
        // this runs.
        SharedPreferences sp = mActicity.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE);
        // Loaded before connecting, so checkPay, which runs after a successful connect, sees
        // orders left over from earlier sessions.
        unCheckPayRequestId = sp.getStringSet(UNCHECKPAYREQUESTID, new HashSet<String>());
        GameLog.d("======>coem in init and unCheckPayRequestId:" + unCheckPayRequestId);
        HMSAgent.connect(activity, new ConnectHandler() {
            @Override
            public void onConnect(int resultCode) {
                GameLog.d("come in HMSAgent connect,arg0:" + resultCode);
                if (0 == resultCode) {
                    init_id = 1;
                    login(1,activity);
                    HMSAgent.checkUpdate(activity);
                    checkPay();
                }else {
                    init_id = 0;
                }
            }
        });
    }

    public void login(int authType, final Activity activity) {
        GameLog.d("come in authType:" + authType);
        HMSAgent.Game.login(new LoginHandler() {
            @Override
            public void onResult(int retCode, GameUserData userdata) {
                if (retCode == 0 && userdata != null) {
                    GameLog.d("game login: onResult: retCode=" + retCode + "  ,user=" + userdata.getDisplayName() + "|"
                            + userdata.getPlayerId() + "|" + userdata.getIsAuth() + "|" + userdata.getPlayerLevel());
                    if (userdata.getIsAuth() == 1) {
                        // Only authenticated players get the asynchronous sign check, whose
                        // callback sets the login flag again when it finishes.
                        GameLoginSignUtil.checkLoginSign(GlobalParam.APP_ID, GlobalParam.PAY_ID,
                                GlobalParam.GAME_PRIVE_KEY, GlobalParam.GAME_PUBLIC_KEY,
                                userdata, new ICheckLoginSignHandler() {

                                    @Override
                                    public void onCheckResult(String retCode, String errMsg,
                                                              boolean isSuccess) {
                                        GameLog.d("come in GameLoginSignUtil onCheckResult and code check sign: onResult: retCode=" + retCode
                                                + " , resultDesc=" + errMsg + "  ,isCheckSuccess=" + isSuccess);
                                        if (isSuccess) {
                                            results = 1;
                                        } else {
                                            results = 0;
                                        }
                                    }
                                });
                    }
                    results = 1;
                } else {
                    results = 0;
                    GameLog.d("game login: onResult: retCode=" + retCode);
                }
            }

            @Override
            public void onChange() {
                // 有登录用户退出时获调用，用户侧可以选择是否重新登录
                GameLog.d("game login: login changed!");
                // 帐号切换
                login(1,activity);
            }
        }, authType);
    }


    /**
     * 初始化方法
     */
    public static void init(String appId,String payId,String gameKeyPrive,String gameKeypulic,String payRsaPrivate,String payRsaPublic,int payOri){
        // Fills the shared GlobalParam values that are later used for login checks, pay signing
        // and sign verification.
        GlobalParam.APP_ID=appId;
        GlobalParam.PAY_ID=payId;
        GlobalParam.GAME_PRIVE_KEY=gameKeyPrive;
        GlobalParam.GAME_PUBLIC_KEY=gameKeypulic;
        GlobalParam.PAY_RSA_PRIVATE=payRsaPrivate;
        GlobalParam.PAY_RSA_PUBLIC=payRsaPublic;
        GlobalParam.PAY_ORI=payOri;
    }


    /**
     * Retry count for network failures (30005); all queried orders share it, it starts at 1 and it
     * goes back to 1 once an order is dropped.
     */
    private int checkPayFail=1;

    /**
     * Created when this object is built, so the delayed retries run on the Looper of the thread
     * that built it.
     */
    Handler handler=new Handler();

    /**
     * 查询
     */
    private void checkPay() {
        GameLog.d("coem in checkPay!!!!");
        {
            if (unCheckPayRequestId != null && !unCheckPayRequestId.isEmpty()) {
                for (String reqId : unCheckPayRequestId) {
                    GameLog.d("======>game checkPay: reqId=" + reqId);
                    final String paycode = getRequestIdToCache(reqId);
                    // One missing paycode ends the whole loop, so any ids after it are not queried
                    // in this pass.
                    if (!paycode.equals("0")&&!paycode.equals("")) {
                        final OrderRequest or = new OrderRequest();
                        or.setRequestId(reqId);
                        // Each query carries the current time and is signed over its fields, so it
                        // is built fresh for every id.
                        or.setTime(String.valueOf(System.currentTimeMillis()));
                        or.setKeyType("1");
                        or.setMerchantId(GlobalParam.PAY_ID);
                        or.sign = PaySignUtil.rsaSign(PaySignUtil.getStringForSign(or), GlobalParam.PAY_RSA_PRIVATE);
                        hwCheckPay(or,paycode);
                    }else {
                        GameLog.d("game checkPay: payCode is :" + paycode);
                        return;
                    }
                }
            } else {
                GameLog.d("game checkPay: no pay to check");
                return;
            }

        }
    }

    private void hwCheckPay(final OrderRequest or,final String paycode) {
        HMSAgent.Pay.getOrderDetail(or, new GetOrderHandler() {
            @Override
            public void onResult(int retCode, OrderResult checkPayResult) {

                // Request id used for removal comes from the query result, not from the request
                // sent, so it is null when no result came back.
                String reqId = checkPayResult != null ? checkPayResult.getRequestId() : null;
                GameLog.d("coem in getOrderDetail onResult and retCode:" + retCode);
//增加异常错误验证
                if(checkPayResult != null){
                    String mess = checkPayResult.getStatus().getStatusMessage();
                    boolean isSuccess = checkPayResult.getStatus().isSuccess();

                    int statusCode = checkPayResult.getStatus().getStatusCode();
                    GameLog.d("retCode:" + retCode+"statusCode:" + statusCode + " statusMessage:"+ mess +" isSuccess: "+isSuccess );

                    // A successful status with a valid sign counts as delivered: the paycode goes
                    // to the "huawei_data" preference rather than to the success callback.
                    if(isSuccess && PaySignUtil.checkSign(checkPayResult, GlobalParam.PAY_RSA_PUBLIC)){
                        // 正确状态码，可继续判断amount、productName、requestId是否符合预期
                        GameLog.d("发放对应商品: " + paycode);
                        PreferencesUtils.putString(mActicity, "huawei_data", paycode);
                        removeCacheRequestId(reqId);
                        return;
                    }

                }

                if (retCode == 0 && checkPayResult != null) {
                    // 重要：商户须进行签名校验，确保数据安全性
                    boolean checkRst = PaySignUtil.checkSign(checkPayResult, GlobalParam.PAY_RSA_PUBLIC);
                    GameLog.d("game checkPay: requId=" + checkPayResult.getRequestId() + "   onResult: checkPay success and checksign=" + checkRst);
                    if (checkRst) {
                        PreferencesUtils.putString(mActicity, "huawei_data", paycode);
                        removeCacheRequestId(reqId);
                        GameLog.d("发放对应商品,pay_codeID:" + paycode);
                    }

                } else {
                    // Order still in progress: the same signed request is sent again every 3
                    // seconds, with no limit on the number of tries.
                    if (retCode == 30012 || retCode == 30013) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hwCheckPay(or, paycode);
                            }
                        }, 3000);
                        GameLog.d("game checkPay: requId=" + reqId + " 支付查询结果：订单还未处理完，过段时间再次查询。如30分钟后再次查询");
                    }else if (retCode == 30002) {
                        removeCacheRequestId(reqId);
                        GameLog.d("======>30002发放对应商品,pay_codeID:" + paycode+",error:30002");
                        sdkiFaceCallBack.doFail(sdkId, paycode, "===>30002!");
                    } else if (retCode == 30006) {
                        GameLog.d("======>30006发放对应商品,pay_codeID:" + paycode + ",error:30006");
                        removeCacheRequestId(reqId);
                        sdkiFaceCallBack.doFail(sdkId, paycode, "===>30006!");
                    } else if (retCode == 30005) {
                        GameLog.d("game checkPay: requId=" + reqId + " 支付查询结果：网络问题导致失败，请查询前确保网络是连接的");

                        // 网络失败时按递增间隔重试，超过10次后放弃该订单
                        if(checkPayFail>10){
                            checkPayFail = 1;
                            removeCacheRequestId(reqId);
                        } else {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hwCheckPay(or, paycode);
                                }
                            }, checkPayFail * 3000);
                            checkPayFail++;
                        }

                    } else {
                        GameLog.d("game checkPay: requId=" + reqId + "  fail=" + retCode);
                        removeCacheRequestId(reqId);
                    }
                    return;
                }
            }
        });
    }

}
