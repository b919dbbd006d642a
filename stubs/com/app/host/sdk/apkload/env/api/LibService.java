/* Stand-in for the plug-in host: the Service it runs a plug-in's services in. */
package com.app.host.sdk.apkload.env.api;

import android.app.Service;

public abstract class LibService extends Service {
}
