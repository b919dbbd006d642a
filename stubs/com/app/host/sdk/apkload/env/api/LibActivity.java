/* Stand-in for the plug-in host: the Activity it runs a plug-in's screens in. */
package com.app.host.sdk.apkload.env.api;

import android.app.Activity;

public class LibActivity extends Activity {
}
