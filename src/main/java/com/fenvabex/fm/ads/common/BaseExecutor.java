package com.fenvabex.fm.ads.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenvabex.fm.ads.mg.AdManager;
import com.fenvabex.fm.ads.mg.AdParamInfo;

import java.util.Arrays;
import java.util.List;

import wj.utils.BaseApplication;

/**
 * Base of an ad executor: onCreate sets up the ad parameters and the interstitial priority, then
 * creates the banner, interstitial and rewarded units.
 */
public abstract class BaseExecutor {

    protected Activity mHostActivity;
    protected AdManager adManager;
    /** Interstitial kinds in the order they are tried, e.g. SDK_VIDEO then NATIVE. */
    protected List<String> interPriority;

    public BaseExecutor(Activity activity) {
        mHostActivity = activity;
    }

    public void onCreate() {
        // Made first: isDisabled and the create methods run after it and need adManager.
        adManager = new AdManager(buildDefaultParam());
        String priority = adManager.getChannelManageInfo().getInterOriginPriority();
        if (!TextUtils.isEmpty(priority)) {
            // "SDK_VIDEO|NATIVE" gives [SDK_VIDEO, NATIVE]. An empty or null string leaves
            // interPriority as it was. The list is fixed-size, so add or remove throws.
            interPriority = Arrays.asList(priority.split("\\|"));
        }
        // Units are created with no mediation list.
        createBanner(null);
        createInter(null);
        createRewarded(null);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** The param of the game's latest message. */
    public void param(String param) {
    }

    /** True once the player removed ads, or when the ad parameters turn ads off. */
    protected boolean isDisabled() {
        // Both are read on every call and nothing is cached, so a purchase takes effect at once.
        return IAPState.isAdsRemoved() || !adManager.getSdkManageInfo().isIfAdOpen();
    }

    protected abstract AdParamInfo buildDefaultParam();

    protected abstract void createBanner(List mediation_banner);

    protected abstract void createInter(List mediation_inter);

    protected abstract void createRewarded(List mediation_rewarded);

    public abstract void showInter();

    public abstract void showBanner();

    public abstract void hideBanner();

    public abstract void showRewarded();

    public abstract void removeAllAd();

    public abstract String bannerIsShown();

    public abstract String getBannerWH();

    public abstract String rewardedIsLoaded();

    /**
     * The player's "remove ads" purchase, kept across starts.
     */
    protected static final class IAPState {
        private static final String KEY_ADS_REMOVED = "ads_removed";

        public static void removeAds() {
            // apply writes in the background, but later reads in this process already see true.
            preferences().edit().putBoolean(KEY_ADS_REMOVED, true).apply();
        }

        public static boolean isAdsRemoved() {
            return preferences().getBoolean(KEY_ADS_REMOVED, false);
        }

        private static SharedPreferences preferences() {
            // Needs BaseApplication.onCreate to have run; getContext is null before it.
            return BaseApplication.getContext().getSharedPreferences("iap_state", Context.MODE_PRIVATE);
        }
    }
}
