/*
 * Loads and shows one template interstitial ad from TTAdSdk. onCreate must run first, and it
 * builds the request only when NATIVE_INTER_ID is set. load requests one ad and renders it, and
 * isLoaded turns true only once rendering succeeds. Load errors and empty results are retried
 * through MEDAdsRetry, while both show and the ad's dismissal start the next load. Events reach
 * the OnEventLisenter.
 */
package com.fenvabex.changsjads;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.fenvabex.utils.LogUtils;

import java.util.List;

public class ChuanSjNativeInterstitial {

    private Activity mActivity;
    private TTAdNative mTTAdNative;
    private AdSlot adSlot;
    private boolean isLoaded;
    private boolean isLoading;
    private OnEventLisenter lisenter;
    private final MEDAdsRetry medAdsRetry;
    private MEDAdsRetry.IRetryTimeCallback retryTimeCallback = new MEDAdsRetry.IRetryTimeCallback() {
        @Override
        public void call() {

            load();
        }
    };
    private TTNativeExpressAd mTTAd;

    public ChuanSjNativeInterstitial(Activity mActivity) {
        this.mActivity = mActivity;
        medAdsRetry = new MEDAdsRetry();
    }

    public void setLisenter(OnEventLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void onCreate() {
        // With an empty ID or the literal "****", mTTAdNative stays null, so every later load
        // returns at once.
        if (TextUtils.isEmpty(ChanSJID.NATIVE_INTER_ID)||ChanSJID.NATIVE_INTER_ID.equals("****")) {
            LogUtils.D("NATIVE_INTER_ID is null");
            return;
        }
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        ChanSJAds.requestPermissionByTT(mActivity);
        adSlot = new AdSlot.Builder()
                .setCodeId(ChanSJID.NATIVE_INTER_ID)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(350, 233) //期望模板广告view的size
                .setImageAcceptedSize(350, 233)
                .setAdCount(1)
                .build();
    }

    public void load() {
        if (mTTAdNative == null) {

            return;
        }
        if (isLoading) {
            LogUtils.E("native inter loading");
            return;
        }
        isLoading = true;
        isLoaded = false;
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // isLoaded stays false after an error until a later render succeeds.
                medAdsRetry.retry(retryTimeCallback);
                isLoading = false;
                LogUtils.E("load native inter error code = " + code + "errorMsg = " + message);
                isLoaded = false;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result clears isLoading and loads again after the retry delay.
                if (ads == null || ads.size() == 0) {
                    isLoading = false;
                    medAdsRetry.retry(retryTimeCallback);
                    return;
                }
                LogUtils.D("onNativeExpressAdLoad: ads not null");
                // The ad replaces any earlier one in mTTAd; it counts as loaded only when
                // onRenderSuccess, from the listener bound here, runs after render.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }


    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                // A new ad is requested as soon as the current one closes, and the closed one is
                // released.
                load();
                if (lisenter != null) {
                    lisenter.onClose();
                }
                ad.destroy();
            }

            @Override
            public void onAdClicked(View view, int type) {
                if (lisenter != null) {
                    lisenter.onClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (lisenter != null) {
                    lisenter.onShow();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A failed render leaves isLoaded false and schedules no retry; the next request
                // comes from a later show or dismissal.
                isLoading = false;
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.D("onRenderSuccess");
                isLoaded = true;
                isLoading = false;
            }
        });
        // The download listener is attached only for download ads.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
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
    }

    /**
     * Releases the ad held in mTTAd, if there is one.
     */
    public void onDestroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    /**
     * Returns true once the loaded ad has been passed to the SDK; it throws IllegalStateException
     * off the main thread and returns false without a new load while the Activity is finishing.
     */
    public boolean show() {
        if (isLoaded) {

            if (mActivity.isFinishing()) return false;
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new IllegalStateException("不能在子线程调用 TTInteractionAd.showInteractionAd");
            }

            mTTAd.showInteractionExpressAd(mActivity);

            if (lisenter != null) {

                lisenter.onShow();
            }
            // The pending retry is dropped and the next ad is fetched right away; load clears
            // isLoaded, so the same ad is not shown twice.
            medAdsRetry.cancel();
            load();
            return true;
        }
        LogUtils.D("show error load data error");
        // When nothing is loaded, the retry delay is skipped and a load starts now; if a request
        // is already in flight, load ignores the call.
        medAdsRetry.cancel();
        load();
        return false;
    }


}
