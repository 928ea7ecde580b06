/*
 * Gives the display's width and height in px as a Point, taken from the application context's
 * resources.
 */
package com.fenvabex.utils;

import android.graphics.Point;
import android.util.DisplayMetrics;

import wj.utils.BaseApplication;

public final class ScreenUtils {

    /** The screen's size in px. */
    public static Point getScreenMetrics() {
        DisplayMetrics metrics = BaseApplication.getContext().getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
