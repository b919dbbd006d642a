/*
 * Drives HuaWeiSDK through HMSAgent to check connect and login, the login sign, billing and its
 * result-sign check, the retry of init after a failed connect, and the new query of orders left
 * unconfirmed. Four RSA key pairs are made once for the class. Before each test the channel keys
 * are reset, so the game pair passes the login sign and the huawei pair checks results, and a new
 * activity is built. HMSAgent posts every answer to the main looper, so start and bill idle it
 * before the test reads any state, and each callback is recorded as text so whole sequences can be
 * compared.
 */
package com.plugin.Channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.daqu.sdk.control.data.ConsumeCodeEntity;
import com.daqu.sdk.control.data.SdkEntity;
import com.daqu.sdk.control.sdk.SDKIFaceCallBack;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.sollevik.jpkyfc.CmgameApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HuaWeiSDKTest {
    /** game: login sign; merchant: signs requests; huawei: signs results; other: matches none. */
    private static KeyPair game, merchant, huawei, other;

    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    @BeforeClass
    public static void keys() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        game = gen.generateKeyPair();
        merchant = gen.generateKeyPair();
        huawei = gen.generateKeyPair();
        other = gen.generateKeyPair();
    }

    private static String b64(Key key) {
        return Base64.getEncoder().encodeToString(key.getEncoded());
    }

    /**
     * Only the game public key varies: passing another pair's key makes the login sign check fail.
     */
    private static void channelKeys(Key gamePublic) {
        HuaWeiSDK.init("app-id", "merchant-id", b64(game.getPrivate()), b64(gamePublic),
                b64(merchant.getPrivate()), b64(huawei.getPublic()), 1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // Needed before every test because HuaWeiSDK.init keeps the keys in static GlobalParam
        // fields, which outlive each test.
        channelKeys(game.getPublic());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private HuaWeiSDK start() {
        HuaWeiSDK sdk = new HuaWeiSDK();
        sdk.init(activity, new SdkEntity(), new SDKIFaceCallBack() {
            @Override
            public void doSuccess(int sdkId, String paycode) {
                calls.add("doSuccess " + sdkId + " " + paycode);
            }

            @Override
            public void doFail(int sdkId, String paycode, String reason) {
                calls.add("doFail " + sdkId + " " + paycode + " " + reason);
            }
        });
        // Runs the posted connect and login answers, so init_id and results are set by the time
        // start returns.
        idle();
        return sdk;
    }

    private void bill(HuaWeiSDK sdk) {
        sdk.doBilling(new ConsumeCodeEntity("P001", 650, "Gems"));
        idle();
    }

    private Set<String> pendingIds() {
        // The request ids HuaWeiSDK keeps while their payment is not yet confirmed; null before
        // any id has been stored.
        return activity.getSharedPreferences("pay_request_ids", 0).getStringSet("UN_CHECK_PAY_REQUEST_IDS", null);
    }

    @Test
    public void startConnectsAndLogsIn() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
        HuaWeiSDK sdk = start();
        // 1 marks a connect that worked and 0 one that failed, as the failed-connect case shows.
        assertEquals(1, HuaWeiSDK.init_id);
        // 1 means the login sign checked out; a key that does not match leaves 0, as the next case
        // shows.
        assertEquals(1, sdk.results);
    }

    @Test
    public void loginNeedsAMatchingSignAndFollowsAnAccountChange() {
        // A key from the other pair: the sign made with the game private key cannot be verified,
        // so login fails.
        channelKeys(other.getPublic());
        HuaWeiSDK sdk = start();
        assertEquals(0, sdk.results);
        bill(sdk);
        // Billing while not logged in fails at once; 213 is the sdkId in every callback.
        assertEquals(List.of("doFail 213 P001 login huawei fail!"), calls);

        // The key is restored first, because the account change repeats the login and its sign
        // check, which now passes.
        channelKeys(game.getPublic());
        HMSAgent.Game.changeAccount();
        idle();
        assertEquals(1, sdk.results);
    }

    @Test
    public void billingChecksTheResultSign() {
        HuaWeiSDK sdk = start();
        // Pay answers 0 with a result signed by the huawei private key, which matches the
        // configured huawei public key.
        HMSAgent.Pay.answerPay(0, b64(huawei.getPrivate()));
        bill(sdk);
        assertEquals(List.of("doSuccess 213 P001"), calls);
        // 650 fen becomes the amount text "6.50".
        assertEquals("6.50", HMSAgent.Pay.lastPay.amount);
        // The request's sign verifies with the merchant public key over the same field string, so
        // requests are signed with the merchant private key.
        assertTrue(PaySignUtil.rsaDoCheck(PaySignUtil.getStringForSign(HMSAgent.Pay.lastPay),
                HMSAgent.Pay.lastPay.sign, b64(merchant.getPublic())));
        // A confirmed payment leaves no id pending.
        assertTrue(pendingIds().isEmpty());

        // Signed with a key that matches no configured one, so the result check fails.
        HMSAgent.Pay.answerPay(0, b64(other.getPrivate()));
        bill(sdk);
        // UNPAID with no result gives the general failure text.
        HMSAgent.Pay.answerPay(HMSAgent.UNPAID, null);
        bill(sdk);
        assertEquals(List.of("doSuccess 213 P001", "doFail 213 P001 check sign fail!",
                "doFail 213 P001 other error!"), calls);
    }

    @Test
    public void billingAfterAFailedConnectRetriesInit() {
        // With a null application HMSAgent answers every connect with NO_INIT, so the connect
        // fails.
        HMSAgent.init(null);
        HuaWeiSDK sdk = start();
        assertEquals(0, HuaWeiSDK.init_id);
        // Billing tries init again, which fails again, so the player sees the network toast and
        // the callback reports an init failure.
        bill(sdk);
        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("doFail 213 P001 init huawei fail!"), calls);
    }

    @Test
    public void pendingOrderIsQueriedAgainAtTheNextStart() {
        HuaWeiSDK sdk = start();
        // Pay answers 30002 with no result and the order query answers 30012, which leaves the
        // request id stored as pending with no callback.
        HMSAgent.Pay.answerPay(30002, null);
        HMSAgent.Pay.answerOrder(30012, null);
        bill(sdk);
        assertEquals(1, HMSAgent.Pay.orderQueries);
        assertEquals(1, pendingIds().size());

        // From now on the query answers paid, with a result signed by the huawei key.
        HMSAgent.Pay.answerOrder(0, b64(huawei.getPrivate()));
        // A new start queries the pending id again; the success stores the paycode in huawei_data
        // and removes the id, and neither step calls back.
        start();
        assertEquals(2, HMSAgent.Pay.orderQueries);
        assertEquals("P001", PreferenceManager.getDefaultSharedPreferences(activity).getString("huawei_data", null));
        assertTrue(pendingIds().isEmpty());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void pendingOrderFailuresDropIt() {
        HuaWeiSDK sdk = start();
        // Pay answers -1005 with no result, then the query answers 30002: the order fails, the
        // callback reports the query code, and the id is dropped.
        HMSAgent.Pay.answerPay(-1005, null);
        HMSAgent.Pay.answerOrder(30002, null);
        bill(sdk);
        assertEquals(List.of("doFail 213 P001 ===>30002!"), calls);
        assertTrue(pendingIds().isEmpty());

        // 30005 for both answers: the order query is repeated on a timer.
        HMSAgent.Pay.answerPay(30005, null);
        HMSAgent.Pay.answerOrder(30005, null);
        bill(sdk);
        // Ten minutes of looper time runs every scheduled retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // the 30002 order's one query, then this order's first query and its 10 retries
        assertEquals(1 + 1 + 10, HMSAgent.Pay.orderQueries);
        // After the last retry the id is also dropped from the pending set.
        assertTrue(pendingIds().isEmpty());
    }
}
