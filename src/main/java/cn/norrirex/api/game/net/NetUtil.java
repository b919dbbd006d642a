/*
 * Builds download URLs for three server slots and reads the device's network state. Each URL
 * method picks its base in a fixed order: a runtime override from UrlOverrides, then the stored
 * address from Cfg, then the built-in ServerConfig endpoint. It then appends "/n31/dl" or
 * "/n31/dls". The plain methods use slot 1 and the primary endpoint, the Backup methods slot 2 and
 * the secondary endpoint, and the Backup2 methods slot 3 and the tertiary endpoint. The network
 * helpers turn Android connectivity and telephony state into simple codes, and several of them
 * catch lookup failures and return a default.
 */
package cn.norrirex.api.game.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.norrirex.api.game.Cfg;
import cn.norrirex.api.game.ServerConfig;
import cn.norrirex.api.game.config.UrlOverrides;
import cn.norrirex.api.game.protocol.model.DownloadUrl;
import cn.norrirex.api.game.util.ErrorLog;

import java.net.URLConnection;

/**
 * Download URL lookup and network state helpers.
 */
public class NetUtil {

    /**
     * Static and shared by all URL methods. Each call reassigns it from Cfg.getInstance with the
     * given Context before reading it, so it holds the result for the latest caller.
     */
    private static Cfg cfg ;

    public static DownloadUrl getDlUrl(Context context) {

        cfg = Cfg.getInstance(context);
        DownloadUrl downloadUrl;
        // TextUtils.isEmpty treats null and "" alike, so either one falls through to the next
        // source.
        String resUrl = UrlOverrides.getUrl1();
        if(!TextUtils.isEmpty(resUrl)) {
            downloadUrl = new DownloadUrl(resUrl + "/n31/dl");
        } else {
            String ip = cfg.getIp1();
            if (!TextUtils.isEmpty(ip)) {
                downloadUrl = new DownloadUrl(ip + "/n31/dl");
            } else {
                downloadUrl = new DownloadUrl(ServerConfig.getPrimaryEndpoint() + "/n31/dl");
            }
        }
        return downloadUrl;
    }

    /**
     * Same three-step choice as getDlUrl, but for slot 2: getUrl2, then getIp2, then the secondary
     * endpoint.
     */
    public static DownloadUrl getDlUrlBackup(Context context) {

        cfg = Cfg.getInstance(context);
        DownloadUrl downloadUrl;
        String resUrl = UrlOverrides.getUrl2();
        if(!TextUtils.isEmpty(resUrl)) {
            downloadUrl = new DownloadUrl(resUrl + "/n31/dl");
        } else {
            String ip = cfg.getIp2();
            if (!TextUtils.isEmpty(ip)) {
                downloadUrl = new DownloadUrl(ip + "/n31/dl");
            } else {
                downloadUrl = new DownloadUrl(ServerConfig.getSecondaryEndpoint() + "/n31/dl");
            }
        }
        return downloadUrl;
    }

    /**
     * Slot 3 version of getDlUrl: getUrl3, then getIp3, then the tertiary endpoint.
     */
    public static DownloadUrl getDlUrlBackup2(Context context) {

        cfg = Cfg.getInstance(context);
        DownloadUrl downloadUrl;
        String resUrl = UrlOverrides.getUrl3();
        if(!TextUtils.isEmpty(resUrl)) {
            downloadUrl = new DownloadUrl(resUrl + "/n31/dl");
        } else {
            String ip = cfg.getIp3();
            if (!TextUtils.isEmpty(ip)) {
                downloadUrl = new DownloadUrl(ip + "/n31/dl");
            } else {
                downloadUrl = new DownloadUrl(ServerConfig.getTertiaryEndpoint() + "/n31/dl");
            }
        }
        return downloadUrl;
    }

    /**
     * Same slot 1 choice as getDlUrl; only the "/n31/dls" suffix differs.
     */
    public static DownloadUrl getDlsUrl(Context context) {
        cfg = Cfg.getInstance(context);
        DownloadUrl downloadUrl;
        String resUrl = UrlOverrides.getUrl1();
        if(!TextUtils.isEmpty(resUrl)) {
            downloadUrl = new DownloadUrl(resUrl + "/n31/dls");
        } else {
            String ip = cfg.getIp1();
            if (!TextUtils.isEmpty(ip)) {
                downloadUrl = new DownloadUrl(ip + "/n31/dls");
            } else {
                downloadUrl = new DownloadUrl(ServerConfig.getPrimaryEndpoint() + "/n31/dls");
            }
        }
        return downloadUrl;
    }
    /**
     * Slot 2 counterpart of getDlsUrl, using getUrl2, getIp2 and the secondary endpoint.
     */
    public static DownloadUrl getDlsUrlBackup(Context context) {
        cfg = Cfg.getInstance(context);
        DownloadUrl downloadUrl;
        String resUrl = UrlOverrides.getUrl2();
        if(!TextUtils.isEmpty(resUrl)) {
            downloadUrl = new DownloadUrl(resUrl + "/n31/dls");
        } else {
            String ip = cfg.getIp2();
            if (!TextUtils.isEmpty(ip)) {
                downloadUrl = new DownloadUrl(ip + "/n31/dls");
            } else {
                downloadUrl = new DownloadUrl(ServerConfig.getSecondaryEndpoint() + "/n31/dls");
            }
        }
        return downloadUrl;
    }
    /**
     * Slot 3 counterpart of getDlsUrl, using getUrl3, getIp3 and the tertiary endpoint.
     */
    public static DownloadUrl getDlsUrlBackup2(Context context) {
        cfg = Cfg.getInstance(context);
        DownloadUrl downloadUrl;
        String resUrl = UrlOverrides.getUrl3();
        if(!TextUtils.isEmpty(resUrl)) {
            downloadUrl = new DownloadUrl(resUrl + "/n31/dls");
        } else {
            String ip = cfg.getIp3();
            if (!TextUtils.isEmpty(ip)) {
                downloadUrl = new DownloadUrl(ip + "/n31/dls");
            } else {
                downloadUrl = new DownloadUrl(ServerConfig.getTertiaryEndpoint() + "/n31/dls");
            }
        }
        return downloadUrl;
    }

    /**
     * Returns true only when the active network reports itself connected. A null Context, a
     * missing connectivity service or no active network all give false, and an exception while
     * fetching the service is logged first.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = null;
            try {
                mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {
                ErrorLog.log(e);
            }
            if (mConnectivityManager != null) {
                NetworkInfo mNetworkInfo = mConnectivityManager
                        .getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    return mNetworkInfo.isConnected();
                }
            }
        }
        return false;
    }

    /**
     * Returns the TelephonyManager phone type constant, or -1 when the lookup throws, since the
     * exception is swallowed. A null Context or a null telephony service both cause this.
     */
    public static int getPhoneType2(Context context) {
        int phoneType = -1;
        try {
            phoneType = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE))
                    .getPhoneType();
        } catch (Exception e) {
        }

        return phoneType;
    }

    // 0: no network, 1: 2G, 2: 3G, 3: Wi-Fi, 4: LTE, 5: other mobile type
    public static byte getNetworkTypeCode(Context context) {
        ConnectivityManager conMan = null;
        try {
            conMan = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
        }

        // With a null Context, getSystemService throws; the exception is caught and leaves conMan
        // null, so the method returns 0.
        if (conMan == null)
            return 0;
        NetworkInfo active = conMan.getActiveNetworkInfo();
        if (active == null) {
            return 0;
        } else if (active.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Only the ConnectivityManager lookup sits inside the try block; an exception from
            // this TelephonyManager lookup reaches the caller.
            switch (((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return 1;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return 2;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 4;
                // Any mobile subtype not listed above, including the unknown type, is reported as
                // 5.
                default:
                    return 5;
            }
        } else if (active.getType() == ConnectivityManager.TYPE_WIFI) {
            return 3;
        }
        // An active network of any other type, such as Ethernet, also gives 0, the same code as no
        // network.
        return 0;
    }

    /**
     * Scans header keys from index 1, because on HttpURLConnection index 0 is the status line and
     * has a null key. The name match ignores case. Returns 0 for a null connection or an absent
     * header. A non-numeric value throws NumberFormatException.
     */
    public static long getContentLength(URLConnection connection) {
        if (connection != null) {
            int i = 1;
            // The loop stops at the first null key, and only the first header named Content-Length
            // is used.
            String key = connection.getHeaderFieldKey(i++);
            while (key != null) {
                if (key.equalsIgnoreCase("Content-Length")) {
                    return Long.parseLong(connection.getHeaderField(key));
                }
                key = connection.getHeaderFieldKey(i++);
            }
        }
        return 0;
    }

}
