package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK (not the real SDK): keeps the config, logging it under the tag TTAdSdk,
 * and hands out the ad manager.
 */
public final class TTAdSdk {

    private static final Manager MANAGER = new Manager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        Log.i("TTAdSdk", "init appId=" + adConfig.appId + " appName=" + adConfig.appName);
    }

    public static Manager getAdManager() {
        return MANAGER;
    }

    public static final class Manager {

        private Manager() {
        }

        /**
         * Empty here; the SDK asks for the permissions it needs.
         */
        public void requestPermissionIfNecessary(Context context) {
        }

        public String getSDKVersion() {
            return "0.1-stand-in";
        }

        public TTAdNative createAdNative(Context context) {
            if (config == null) {
                throw new IllegalStateException("TTAdSdk.init has not been called");
            }
            return new TTAdNative(context);
        }
    }
}
