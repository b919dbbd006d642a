/*
 * Runs the Huawei channel plug-in once, end to end, and prints what happens instead of asserting
 * anything. It sets new channel keys, inits a HuaWeiSDK whose callback prints, bills one item
 * taken from system properties, then prints the toast and the stored "huawei_data". HMSAgent
 * answers through the main looper, so the looper is idled after init and again after billing
 * before anything is read.
 */
package com.plugin.Channel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.daqu.sdk.control.data.ConsumeCodeEntity;
import com.daqu.sdk.control.data.SdkEntity;
import com.daqu.sdk.control.sdk.SDKIFaceCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

/**
 * The start: does the part of the game's SDK control, which loads this channel plug-in.
 * mvn -B -q test -Dtest=HuaWeiChannelExample -Dpaycode=P001 -Dfee=600 -Dname=Gems
 */
@RunWith(RobolectricTestRunner.class)
public class HuaWeiChannelExample {

    @Test
    public void run() throws Exception {
        // New 2048-bit keys each run: the game pair makes the login sign check pass, and the
        // merchant private key signs pay requests.
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        KeyPair game = gen.generateKeyPair();
        KeyPair merchant = gen.generateKeyPair();
        Base64.Encoder b64 = Base64.getEncoder();
        // The pay public key, which checks paid results, stays empty: no pay can pass here.
        HuaWeiSDK.init("app-id", "merchant-id", b64.encodeToString(game.getPrivate().getEncoded()),
                b64.encodeToString(game.getPublic().getEncoded()),
                b64.encodeToString(merchant.getPrivate().getEncoded()), "", 1);

        // setup() takes the activity through create, start and resume, so init gets a running
        // host.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HuaWeiSDK sdk = new HuaWeiSDK();
        sdk.init(activity, new SdkEntity(), new SDKIFaceCallBack() {
            @Override
            public void doSuccess(int sdkId, String paycode) {
                System.out.println("doSuccess(" + sdkId + ", " + paycode + ")");
            }

            @Override
            public void doFail(int sdkId, String paycode, String reason) {
                System.out.println("doFail(" + sdkId + ", " + paycode + ", " + reason + ")");
            }
        });
        // Without idling, the posted connect and login answers would not have run yet, and init_id
        // and results would not show them.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("init_id=" + HuaWeiSDK.init_id + " results=" + sdk.results);

        // The properties fall back to P001, 600 and Gems; the fee is in fen, so 600 means 6.00.
        sdk.doBilling(new ConsumeCodeEntity(System.getProperty("paycode", "P001"),
                Integer.getInteger("fee", 600), System.getProperty("name", "Gems")));
        // Idle again so the pay answer, unpaid unless a test sets otherwise, reaches the callback.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // After a payment is confirmed, this key holds the paycode.
        System.out.println("huawei_data: "
                + PreferenceManager.getDefaultSharedPreferences(activity).getString("huawei_data", null));
    }
}
