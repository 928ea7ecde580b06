package com.fenvabex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import wj.utils.BaseApplication;

public final class MetaDataUtils {

    /**
     * The application meta-data value as a String whatever its type (Android gives numbers as
     * Integer and "true" as Boolean); empty when missing.
     */
    public static String getValueCaseToString(String key) {
        Context context = BaseApplication.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the app declares none.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // Any other type also goes through String.valueOf, e.g. a float 1 becomes "1.0".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
