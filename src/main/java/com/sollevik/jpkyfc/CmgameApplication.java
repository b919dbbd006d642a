/*
 * Application class that loads the native library and starts HMSAgent once per process, before any
 * activity or SDK code runs; the attachBaseContext hook is empty, and getProcessName finds the
 * current process name.
 */
package com.sollevik.jpkyfc;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.huawei.android.hms.agent.HMSAgent;

import java.util.Iterator;
import java.util.List;

public class CmgameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        //加载SO文件
        System.loadLibrary("dqcrt");
        // HMSAgent is initialized here so that the later connect, login and payment calls find it
        // ready.
        HMSAgent.init(this);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        dq_attachBaseContext(this);
    }

    private void dq_attachBaseContext(Application app) {
    }

    private String getProcessName(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningApps.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = iterator.next();
                // Matches by pid; it returns null when the system list is null or holds no named
                // entry for this process.
                if (info.pid == android.os.Process.myPid() && info.processName != null) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
