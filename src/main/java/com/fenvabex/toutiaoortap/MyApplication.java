/*
 * On process start, initializes the ad managers, reads the mlfx_enable_toutiaolog metadata flag
 * into a static field, and initializes Toutiao logging only when that flag parses as true.
 * isEnableToutiaoLog exposes the flag to other code and reads false until onCreate has run.
 */
package com.fenvabex.toutiaoortap;

import android.text.TextUtils;

import com.fenvabex.changsjads.ChanSJAds;
import com.fenvabex.fm.ads.mg.AdManager;
import com.fenvabex.libtoutiaolog.LBTouTiaoLog;
import com.fenvabex.utils.AppInfoUtils;
import com.fenvabex.utils.LogUtils;

import wj.utils.BaseApplication;

public class MyApplication extends BaseApplication {

    private static boolean enableToutiaoLog;

    public static boolean isEnableToutiaoLog() {
        return enableToutiaoLog;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdManager.init();
        ChanSJAds.init(this, false);
        String enableToutiaoLogFlg = AppInfoUtils
                .getMetaDataString("mlfx_enable_toutiaolog");
        if (TextUtils.isEmpty(enableToutiaoLogFlg)) {
            enableToutiaoLog = false;
            LogUtils.W("{mlfx_enable_toutiaolog} param isn't configuration. default disable toutiaolog.");
        } else {
            // Boolean.parseBoolean accepts only a case-insensitive "true"; any other value, such
            // as "1" or "yes", disables logging.
            enableToutiaoLog = Boolean.parseBoolean(enableToutiaoLogFlg);
            LogUtils.D("toutiaolog is " + (enableToutiaoLog ? "enable" : "disable"));
        }

        if(enableToutiaoLog) {
            LBTouTiaoLog.init(this);
        }
    }
}
