/*
 * Stand-in for Huawei Mobile Services (sign-in and billing), which this machine lacks. It answers
 * later through the main looper, never inside the call. Pay and order queries answer unpaid unless
 * a test's own call sets otherwise.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

public final class HMSAgent {
    /** Answer to a connect before init. */
    public static final int NO_INIT = -1000;
    /** Answer to a pay the player did not complete. */
    public static final int UNPAID = 30000;

    private static Application application;

    /** Keeps the application; each start gets a service that answers unpaid. */
    public static void init(Application app) {
        application = app;
        Pay.answerPay(UNPAID, null);
        Pay.answerOrder(UNPAID, null);
        Pay.orderQueries = 0;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        // Only whether init ran decides the answer here, while the real agent connects to HMS on
        // the device and can fail for other reasons.
        int code = application != null ? 0 : NO_INIT;
        post(() -> handler.onConnect(code));
    }

    /**
     * Empty here, while the real agent checks with HMS for an update and may prompt the player.
     */
    public static void checkUpdate(Activity activity) {
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static final class Game {
        private static LoginHandler current;

        public static void login(LoginHandler handler, int authType) {
            current = handler;
            // Every login succeeds with this one fixed player, while the real agent signs in
            // whoever holds the device's Huawei account.
            GameUserData user = new GameUserData("Player", "10001", 1, 1);
            post(() -> handler.onResult(0, user));
        }

        /** For tests: the signed-in player switches account. */
        public static void changeAccount() {
            LoginHandler handler = current;
            post(handler::onChange);
        }
    }

    public static final class Pay {
        private static int payCode;
        private static String paySignKey;
        private static int orderCode;
        private static String orderSignKey;
        /** The last pay request, and the order queries since init. */
        public static PayReq lastPay;
        public static int orderQueries;

        /**
         * For tests: with signKey (base64 PKCS#8) pay answers 0 and a result signed with it, else
         * retCode and no result.
         */
        public static void answerPay(int retCode, String signKey) {
            payCode = retCode;
            paySignKey = signKey;
        }

        /** For tests: with signKey the order is paid and signed with it, else it fails with retCode. */
        public static void answerOrder(int retCode, String signKey) {
            orderCode = retCode;
            orderSignKey = signKey;
        }

        public static void pay(PayReq req, PayHandler handler) {
            lastPay = req;
            if (paySignKey == null) {
                int code = payCode;
                post(() -> handler.onResult(code, null));
                return;
            }
            PayResultInfo info = new PayResultInfo(req.getRequestId(), req.amount);
            info.sign = PaySignUtil.rsaSign(PaySignUtil.getStringForSign(info), paySignKey);
            post(() -> handler.onResult(0, info));
        }

        public static void getOrderDetail(OrderRequest req, GetOrderHandler handler) {
            orderQueries++;
            int code = orderSignKey != null ? 0 : orderCode;
            OrderResult result = new OrderResult(req.getRequestId(), code);
            if (orderSignKey != null) {
                result.sign = PaySignUtil.rsaSign(PaySignUtil.getStringForSign(result), orderSignKey);
            }
            post(() -> handler.onResult(code, result));
        }
    }
}
