/*
 * Tests NetUtil under Robolectric: which base address each download URL takes, how the active
 * network maps to a type code, and how the content length is found among response headers.
 * Download URLs fall back from a UrlOverrides value to the Cfg preference and then to the
 * ServerConfig endpoint, and an empty string counts as unset at each step. The overrides are
 * static, so the @After hook clears them to keep the cases apart.
 */
package cn.norrirex.api.game.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.norrirex.api.game.ServerConfig;
import cn.norrirex.api.game.config.UrlOverrides;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.URL;
import java.net.URLConnection;

@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearOverrides() {
        // url3 is never set in these tests, so only these two overrides need clearing.
        UrlOverrides.url1 = null;
        UrlOverrides.url2 = null;
    }

    @Test
    public void downloadUrlsTakeOverrideThenCfgThenEndpoint() {
        // No override and no stored ip1, so the primary endpoint is used and the path is appended
        // to it directly.
        assertEquals(ServerConfig.getPrimaryEndpoint() + "/n31/dl", NetUtil.getDlUrl(context).getUrl());

        // Robolectric gives each test a fresh application, so these stored values do not reach the
        // other tests.
        context.getSharedPreferences("game_cfg", 0).edit().putString("ip1", "http://cfg1").putString("ip2", "").commit();
        UrlOverrides.url2 = "";
        assertEquals("http://cfg1/n31/dls", NetUtil.getDlsUrl(context).getUrl());
        // Slot 2 has both an empty override and an empty stored ip2, so the backup URL passes
        // through both to the secondary endpoint.
        assertEquals(ServerConfig.getSecondaryEndpoint() + "/n31/dls", NetUtil.getDlsUrlBackup(context).getUrl());

        // An override that is set beats the ip1 value still stored from above.
        UrlOverrides.url1 = "http://run1";
        UrlOverrides.url2 = "http://run2";
        assertEquals("http://run1/n31/dl", NetUtil.getDlUrl(context).getUrl());
        assertEquals("http://run2/n31/dl", NetUtil.getDlUrlBackup(context).getUrl());
    }

    @Test
    public void networkState() {
        ShadowConnectivityManager connectivity = shadowOf(context.getSystemService(ConnectivityManager.class));
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetUtil.isNetworkConnected(context));
        // Wi-Fi maps to code 3.
        assertEquals(3, NetUtil.getNetworkTypeCode(context));

        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // A mobile LTE network maps to code 4.
        assertEquals(4, NetUtil.getNetworkTypeCode(context));
        assertEquals(TelephonyManager.PHONE_TYPE_GSM, NetUtil.getPhoneType2(context));

        // With no active network, the connection check is false and the type code drops to 0.
        connectivity.setActiveNetworkInfo(null);
        assertFalse(NetUtil.isNetworkConnected(context));
        assertEquals(0, NetUtil.getNetworkTypeCode(context));
    }

    /** Headers as key, value pairs, from index 1 as on HttpURLConnection. */
    private static URLConnection withHeaders(String... pairs) throws Exception {
        return new URLConnection(new URL("http://localhost/")) {
            @Override
            public void connect() {
            }

            @Override
            public String getHeaderFieldKey(int n) {
                // Header n sits at pairs[2n-2], so n = 1 gives pairs[0]; past the last pair it
                // gives null, which ends a loop over the keys.
                return n >= 1 && 2 * n <= pairs.length ? pairs[2 * n - 2] : null;
            }

            @Override
            public String getHeaderField(String name) {
                for (int i = 0; i < pairs.length; i += 2) {
                    if (pairs[i].equals(name)) {
                        return pairs[i + 1];
                    }
                }
                return null;
            }
        };
    }

    @Test
    public void contentLength() throws Exception {
        // The mock's getHeaderField matches only the exact key, so finding the lower-case key
        // after "Date" shows that NetUtil walks the header keys and compares them without regard
        // to case.
        assertEquals(1234, NetUtil.getContentLength(withHeaders("Date", "today", "content-length", "1234")));
        // 3,000,000,000 is larger than an int can hold, so the length comes back as a long.
        assertEquals(3000000000L, NetUtil.getContentLength(withHeaders("CONTENT-LENGTH", "3000000000")));
        // With no content-length header the result is 0.
        assertEquals(0, NetUtil.getContentLength(withHeaders("Date", "today")));
    }
}
