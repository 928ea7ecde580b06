/*
 * Manages a full-screen video ad used as an interstitial. onCreate builds the request from
 * INTER_ID, with an orientation matching the app's screen orientation. load fetches one ad, and
 * its callback stores the ad, sets isLoaded and binds a listener that forwards show, click and
 * close events to the OnEventLisenter. Closing an ad starts the next load at once, and a failed
 * load is retried through MEDAdsRetry. show without a ready ad triggers a load instead and returns
 * false.
 */
package com.fenvabex.changsjads;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.fenvabex.fm.ads.common.IInterstitial;
import com.fenvabex.utils.BuildConfigUtils;
import com.fenvabex.utils.LogUtils;

public class ChuanSJInteraction implements IInterstitial {
    private Activity mActivity;
    private TTAdNative adNative;
    private boolean isLoaded = false;
    private boolean isLoading = false;
    private OnEventLisenter lisenter;
    private AdSlot adSlot;
    private TTFullScreenVideoAd mVideoAd;
    private final MEDAdsRetry medAdsRetry;
    /**
     * Scheduled retries call load, which returns early if a request is still pending.
     */
    private MEDAdsRetry.IRetryTimeCallback retryTimeCallback = new MEDAdsRetry.IRetryTimeCallback() {
        @Override
        public void call() {
            load();
        }
    };

    public ChuanSJInteraction(Activity activity) {
        mActivity = activity;
        medAdsRetry = new MEDAdsRetry();
    }

    public void setLisenter(OnEventLisenter lisenter) {
        this.lisenter = lisenter;
    }

    /**
     * The four IInterstitial timing setters have empty bodies, and their values are not stored.
     */
    @Override
    public void btExposureDelay(int delay) {

    }

    @Override
    public void promoExposureTime(int time) {

    }

    @Override
    public void btCountdown(int countdown) {

    }

    @Override
    public void exposureCD(int cd) {

    }

    public void onCreate() {
        // Stops before adNative is created when INTER_ID is empty or the literal "****", which
        // leaves load a no-op.
        if (TextUtils.isEmpty(ChanSJID.INTER_ID) || ChanSJID.INTER_ID.equals("****")) {
            LogUtils.D("INTER_ID is null");
            return;
        }
        ChanSJAds.requestPermissionByTT(mActivity);
        adNative = TTAdSdk.getAdManager().createAdNative(mActivity);

        // A landscape screen orientation selects HORIZONTAL, any other value VERTICAL; the image
        // size is fixed at 1080 by 1920 either way.
        adSlot = new AdSlot.Builder()
                .setCodeId(ChanSJID.INTER_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(BuildConfigUtils.getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? TTAdConstant.HORIZONTAL : TTAdConstant.VERTICAL)
                .build();
    }

    public void load() {
        if (adNative == null) {
            return;
        }
        if (isLoading) {
            LogUtils.D("ads  isLoading...");
            return;
        }
        // isLoaded is cleared at the start of each request, so a previously unshown ad no longer
        // counts as ready while the new one loads.
        isLoaded = false;
        isLoading = true;
//加载全屏视频广告
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String errMsg) {
                LogUtils.E("load FullVideoAd ad error code = " + code + " msg = " + errMsg);
                // A retry is scheduled, and both flags end false so the retried load can pass the
                // isLoading guard.
                medAdsRetry.retry(retryTimeCallback);
                isLoading = false;
                isLoaded = false;
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The ad counts as ready as soon as it loads, without waiting for
                // onFullScreenVideoCached.
                isLoaded = true;
                isLoading = false;
                mVideoAd = ad;
                mVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.I("onAdShow");
                        if (lisenter != null) {
                            lisenter.onShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.I("onAdVideoBarClick");
                        if (lisenter != null) {
                            lisenter.onClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.I("onAdClose");
                        // The next request starts before the listener is told of the close.
                        load();
                        if (lisenter != null) {
                            lisenter.onClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.I("onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.I("onSkippedVideo");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.D("FullVideoAd video cached");
            }
        });
    }

    /**
     * Returns false when no ad is ready, after cancelling the retry helper and loading directly.
     */
    public boolean show() {
        if (mVideoAd == null || !isLoaded) {
            medAdsRetry.cancel();
            load();
            LogUtils.E("mVideoAd is null");
            return false;
        }
        // A shown ad is used up: it is neither shown again nor reported as ready.
        mVideoAd.showFullScreenVideoAd(mActivity);
        isLoaded = false;
        return true;
    }

    /**
     * True for a loaded ad that has not yet been shown; both load and show reset it.
     */
    public boolean isLoaded() {
        return isLoaded;
    }
}
