/*
 * Sets up the ad SDK from app-level values. `init` builds one `TTAdConfig` from the app id in
 * `ChanSJID` and the app name, and logs the SDK version once setup returns.
 * `requestPermissionByTT` forwards the SDK's own permission request; the splash screen calls it
 * before loading an ad.
 */
package com.fenvabex.changsjads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fenvabex.utils.AppInfoUtils;
import com.fenvabex.utils.LogUtils;

public final class ChanSJAds {

    public static void requestPermissionByTT(Context context) {
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
    }

    /**
     * `isDev` only switches the SDK's debug mode. Direct downloads are allowed on Wi-Fi and 3G,
     * and texture view and multi-process support are both off.
     */
    public static void init(Context context, boolean isDev) {
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(ChanSJID.APP_ID)
                        .useTextureView(false)
                        .appName(AppInfoUtils.getAppName())
                        .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G)
                        .supportMultiProcess(false)
                        .debug(isDev)
                        .build());
        LogUtils.I("TTSdkVersion: " + TTAdSdk.getAdManager().getSDKVersion());
    }

}
