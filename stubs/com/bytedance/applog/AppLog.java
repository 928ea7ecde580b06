package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics log SDK (not the real SDK). Events are "sent" by writing them to the
 * Android log under the tag AppLog, with the app id it was started with; before init nothing is
 * sent.
 */
public final class AppLog {

    static final String TAG = "AppLog";
    private static InitConfig sConfig;
    private static boolean sEnableLog;

    public static void init(Context context, InitConfig config) {
        sConfig = config;
        Log.i(TAG, "init aid=" + config.aid + " name=" + config.appName + " channel=" + config.channel
                + " uri=" + config.uriConfig + " play=" + config.enablePlay);
    }

    public static void setEnableLog(boolean enableLog) {
        sEnableLog = enableLog;
    }

    static void onEvent(String event, String params) {
        if (sConfig == null) {
            if (sEnableLog) {
                Log.w(TAG, "not initialised, dropped " + event);
            }
            return;
        }
        Log.i(TAG, "aid=" + sConfig.aid + " event=" + event + " " + params);
    }
}
