/*
 * Wraps one rewarded video slot of the ad SDK. onCreate builds the request only when VIDEO_ID is
 * set; load sends a single request at a time, guarded by isLoading, and the SDK callbacks on this
 * object set isLoaded. show plays a ready ad, or requests one with immShow set so the load
 * callback plays it once it arrives. Errors schedule a new load through MEDAdsRetry, and closing
 * an ad starts the next load at once; show, click, close and verified-reward events go to the
 * OnEventLisenter.
 */
package com.fenvabex.changsjads;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fenvabex.utils.DeviceUtils;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.ToastUtils;

public class ChuanSJAdsVideoAd implements TTAdNative.RewardVideoAdListener{

    private TTAdNative ttAdNative;
    private Activity activity;
    private AdSlot adSlot;
    private TTRewardVideoAd rewardVideoAd;
    private boolean isLoaded;
    /**
     * Set while a request is in flight so that load ignores repeat calls; cleared by onError,
     * onRewardVideoAdLoad and onRewardVideoCached.
     */
    private boolean isLoading;
    /**
     * Set by show when nothing is loaded, so the next successful load plays the ad at once and
     * then clears the flag.
     */
    private boolean immShow;
    private OnEventLisenter adListener;

    public void setOnAdListener(OnEventLisenter onAdListener){
        this.adListener = onAdListener;
    }
    public ChuanSJAdsVideoAd(Activity activity){
        this.activity = activity;
        this.medAdsRetry = new MEDAdsRetry();
    }
    public void onDestroy(){

    }

    public void onCreate(){
        // With no usable ID, ttAdNative stays null and load, show and isLoaded stay inert
        // (isLoaded keeps returning false).
        if (TextUtils.isEmpty(ChanSJID.VIDEO_ID) || ChanSJID.VIDEO_ID.equals("****")) return;
        ChanSJAds.requestPermissionByTT(activity);
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        adSlot = new AdSlot.Builder()
                .setCodeId(ChanSJID.VIDEO_ID)
                .setSupportDeepLink(true)
                .setRewardName("激励视频奖励")  // 视频奖励的名称
                .setRewardAmount(1)  // 视频奖励的数量
                .setUserID("")
                .setImageAcceptedSize(1920, 1080)
                .build();
    }

    public void load(){
        if(ttAdNative == null){
            return;
        }
        if(isLoading){
            LogUtils.D("is loading.");
            return;
        }
        isLoading = true;
        ttAdNative.loadRewardVideoAd(adSlot,this);
    }

    private void loadAndShow(){
        immShow = true;
        // Any scheduled retry is cancelled first. If a request is already in flight, load returns
        // early, and that pending response still sees immShow.
        medAdsRetry.cancel();
        load();
    }

    public void show(){
        if(ttAdNative == null){
            return;
        }
        if(isLoaded){
            // A shown ad is used up: it is neither shown again nor reported as ready.
            rewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_video");
            isLoaded = false;
        } else{
            loadAndShow();
            // The ad is not playing yet, so the user gets a waiting or no-network message while
            // the load continues.
            if (DeviceUtils.isNetworkConnected()){
                ToastUtils.show("正在获取...");
            }else {
                ToastUtils.show("网络错误，请连接网络后重试。");
            }
        }
    }

    public boolean isLoaded(){
        return isLoaded;
    }


    private final MEDAdsRetry medAdsRetry;
    private MEDAdsRetry.IRetryTimeCallback retryTimeCallback = new MEDAdsRetry.IRetryTimeCallback() {
        @Override
        public void call() {
            load();
        }
    };
    @Override
    public void onError(int code, String message) {
        LogUtils.E("load rewarded video error " + code + " > " + message);
        isLoaded = false;
        isLoading = false;
        // The retry callback calls load again; isLoading was cleared just before, so that call is
        // not ignored.
        medAdsRetry.retry(retryTimeCallback);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        LogUtils.D("video loaded.");
        isLoading = false;
        // A null ad clears isLoading but leaves isLoaded false, and no retry is scheduled.
        if(ttRewardVideoAd == null){
            LogUtils.E("ttInteraction ad is null. ");
            return;
        }
        isLoaded = true;
        this.rewardVideoAd = ttRewardVideoAd;
        // The listeners are attached before the possible immediate show below so that its events
        // are forwarded as well.
        this.rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtils.D("video onShow.");
                if(adListener != null){
                    adListener.onShow();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if(adListener != null)
                    adListener.onClick();
            }

            @Override
            public void onAdClose() {
                isLoaded = false;
                // Closing starts the next load right away and drops any pending retry so only one
                // request starts.
                medAdsRetry.cancel();
                load();
                if(adListener != null)
                    adListener.onClose();
            }

            @Override
            public void onVideoComplete() {
                LogUtils.D("onVideoComplete");
            }

            @Override
            public void onVideoError() {
                LogUtils.E("video error. ");
                medAdsRetry.retry(retryTimeCallback);
            }

            @Override
            public void onRewardVerify(boolean verified, int amount, String name) {
                LogUtils.D("onRewardVerify");

                // Only verified rewards reach the listener's onRewarded.
                if(verified && adListener != null)
                    adListener.onRewarded();
            }

            @Override
            public void onSkippedVideo() {

            }
        });

        this.rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });

        // This is the path taken after show() found no ad: the fresh ad is played and marked used,
        // as in the loaded branch of show.
        if(immShow){
            rewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_video");
            immShow = false;
            isLoaded = false;
        }
    }

    @Override
    public void onRewardVideoCached() {
        isLoading = false;
    }
}
