/*
 * Shows a short toast through the application context, so it needs no activity.
 */
package com.fenvabex.utils;

import android.widget.Toast;

import wj.utils.BaseApplication;

public final class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
