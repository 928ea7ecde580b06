/*
 * Converts dp to px by the screen density, adding 0.5 so positive values round to the nearest
 * whole px.
 */
package com.fenvabex.utils;

import wj.utils.BaseApplication;

public final class ConvertUtils {

    public static int dip2px(float dipValue) {
        float scale = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
