/*
 * Reads app facts through the context that BaseApplication keeps: meta-data values as strings, the
 * channel under the "fenvabex_channel" key, and the launcher label as the app name.
 */
package com.fenvabex.utils;

import android.content.Context;

import wj.utils.BaseApplication;

public final class AppInfoUtils {

    public static String getMetaDataString(String key) {
        return MetaDataUtils.getValueCaseToString(key);
    }

    public static String getAppName() {
        Context context = BaseApplication.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getFenvabexChannel() {
        return getMetaDataString("fenvabex_channel");
    }
}
