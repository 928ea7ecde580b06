/*
 * Writes log lines at four levels under the one tag "fenvabex", which AppStartTest filters on.
 */
package com.fenvabex.utils;

import android.util.Log;

public final class LogUtils {

    public static final String TAG = "fenvabex";

    public static void D(String msg) {
        Log.d(TAG, msg);
    }

    public static void I(String msg) {
        Log.i(TAG, msg);
    }

    public static void W(String msg) {
        Log.w(TAG, msg);
    }

    public static void E(String msg) {
        Log.e(TAG, msg);
    }
}
