package com.fenvabex.libgametest;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the client of the maker's QA test tool (a server, not rebuilt here). connect()
 * answers onConnected later on the main thread; the tool's settings are all off/empty unless a
 * test sets the ad-ids dialog on with setAdIdsDialog.
 */
public final class FenvabexGameTestServer {

    private static boolean sConnected;
    private static boolean sAdIdsDialog;

    public static boolean isConnected() {
        return sConnected;
    }

    public static void connect(Activity activity, final ServiceConnectionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sConnected = true;
                listener.onConnected();
            }
        });
    }

    public static void disConnect(Activity activity) {
        sConnected = false;
    }

    public static boolean enableAdmobTestId() {
        return false;
    }

    public static boolean enableAdIdsDialog() {
        return sAdIdsDialog;
    }

    public static boolean enableHuaweiIapTest() {
        return false;
    }

    public static String getHuaweiIAPTestAmount() {
        return "";
    }

    /** What the tool answers for the ad-ids dialog. */
    public static void setAdIdsDialog(boolean enabled) {
        sAdIdsDialog = enabled;
    }
}
