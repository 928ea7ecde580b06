/*
 * Loads an express ad from the bytedance openadsdk into a white FrameLayout that is added to the
 * host ViewGroup, then shows or hides that container at a position taken from a delimited string.
 * onCreate must run first, because it builds the container, the TTAdNative and the AdSlot, and
 * load() returns early until it has. load() requests ads, keeps the first one and renders it.
 * onRenderSuccess puts the rendered view into the container and sets isLoaded, and show() makes
 * the container visible only after that. Load errors, empty results and render failures schedule
 * load() again through MEDAdsRetry, and both dismiss() and a dislike choice clear the container
 * and load a fresh ad.
 */
package com.fenvabex.changsjads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.ScreenUtils;

import java.util.List;

//穿山甲自定义Banner
public class ChuanSJNativeExpressAd {

    /**
     * Parent of the rendered ad view; it starts GONE and is sized and placed by
     * changeLayoutPosition.
     */
    private FrameLayout feedListContainer;
    private Activity activity;
    private ViewGroup mViewGroup;
    /**
     * isLoaded is true only from onRenderSuccess until the next load, failure or dislike; show()
     * checks it.
     */
    private boolean isLoaded;
    private boolean isShow;
    /**
     * Null until onCreate, so load() before onCreate does nothing.
     */
    private TTAdNative mTTAdNative;
    /**
     * The ad whose view is in the container; it is destroyed when replaced and in onDestroy.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Set by load() and cleared on every failure path and on render success, so overlapping
     * requests are refused until the outcome is known.
     */
    private boolean isLoading;
    //广告配置
    private AdSlot adSlot;

    private OnEventLisenter lisenter;
    /**
     * Schedules retryTimeCallback after a failure; cancel() is called before an explicit reload so
     * a pending retry does not fire as well.
     */
    private final MEDAdsRetry medAdsRetry;

    public void setLisenter(OnEventLisenter lisenter) {
        this.lisenter = lisenter;
    }
    /**
     * left and bottom are the pixel centre of the ad set by setParam; width and height are its
     * pixel size.
     */
    private int left;
    private int bottom;
    private int width;
    private int height;

    public ChuanSJNativeExpressAd(Activity activity, ViewGroup mViewGroup) {
        this.activity = activity;
        this.mViewGroup = mViewGroup;
        medAdsRetry = new MEDAdsRetry();

    }

    /**
     * 初始化Banner广告位置和大小
     *
     */
    public void onCreate() {
        feedListContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        feedListContainer.setLayoutParams(lp);
        // Hidden until show(), so an ad still rendering never appears.
        feedListContainer.setVisibility(View.GONE);
        feedListContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mViewGroup.addView(feedListContainer);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        ChanSJAds.requestPermissionByTT(activity);
        // The slot asks for three ads, but only the first is kept.
        adSlot = new AdSlot.Builder()
                .setCodeId(ChanSJID.FEED_ADS)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setExpressViewAcceptedSize(270f, 152f)
                .setAdCount(3)
                .build();
    }

    /**
     * 自定义广告加载功能
     */
    public void load() {
        if (mTTAdNative == null) {
            return;
        }
        if (isLoading) {
            LogUtils.D("Feed ads is loading!!");
            return;
        }
        isLoading = true;
        // Cleared so that show() refuses while a new ad is pending, even though the old view stays
        // in the container until the new one renders.
        isLoaded = false;

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                isLoaded = false;
                isLoading = false;
                medAdsRetry.retry(retryTimeCallback);
                LogUtils.D("Feed Ads load fail,code: " + code + ",message:" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result loads again after the medAdsRetry delay, as a load error does.
                if (ads == null || ads.isEmpty()) {
                    LogUtils.D("on FeedAdLoaded: ad is null!");
                    isLoading = false;
                    isLoaded = false;
                    medAdsRetry.retry(retryTimeCallback);
                    return;
                }
                // The slot asks for three ads, but only the first is used. The previous ad and the
                // unused ones are destroyed.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                for (int i = 1; i < ads.size(); i++) {
                    ads.get(i).destroy();
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);

                // Rendering is asynchronous; isLoading stays true until onRenderSuccess or
                // onRenderFail reports back.
                mTTAd.render();
            }
        });
    }

    /**
     * Calls load() again; every path that schedules it first clears isLoading, so the guard does
     * not drop the retry.
     */
    private MEDAdsRetry.IRetryTimeCallback retryTimeCallback = new MEDAdsRetry.IRetryTimeCallback() {

        @Override
        public void call() {
            load();
        }
    };

    /**
     * Positions the container on every call, so the latest setParam values apply even after an
     * earlier show.
     */
    public void show() {
        if (isLoaded) {
            isShow = true;
            changeLayoutPosition();
            feedListContainer.setVisibility(View.VISIBLE);
            if (lisenter != null) {
                lisenter.onShow();
            }
        }
    }

    public void dismiss() {
        if (isShow) {
            isShow = false;
            // The view is removed so this ad is not shown again; load() then fetches and renders a
            // replacement, leaving it hidden until the next show().
            feedListContainer.removeAllViews();
            feedListContainer.setVisibility(View.GONE);
            if (lisenter != null) {
                lisenter.onClose();
            }
            medAdsRetry.cancel();
            load();
        } else {
            LogUtils.D("Feed Ads is dismiss");
        }
    }

    /**
     * Expects "x|||y|||w|||h", with x and y as fractions of the screen width and height and w and
     * h in pixels. On a 1080x1920 screen, "0.5|||0.1|||600|||200" gives left 540, bottom 192,
     * width 600 and height 200. Null or empty input keeps the old values. Fewer than four fields
     * throws ArrayIndexOutOfBoundsException, and a field that is not a number throws
     * NumberFormatException.
     */
    public void setParam(String pList) {
        if (!TextUtils.isEmpty(pList)) {
            String param[] = pList.split("\\|\\|\\|");
            left = (int) (Double.valueOf(param[0]) *
                    getFeedAdsWidth().x);
            bottom = (int) (Double.valueOf(param[1]) *
                    getFeedAdsWidth().y);
            width = (int) Double.parseDouble(param[2]);
            height = (int) Double.parseDouble(param[3]);
        }
    }



    public int px2dip(float pxValue) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest int; 301 px at density 2.0 gives
        // 150.5 + 0.5, which truncates to 151.
        return (int) (pxValue / scale + 0.5f);
    }

    public int dip2px(float dipValue) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public void changeLayoutPosition() {
        LogUtils.D("changeLayoutPosition:   left:" + left + "bottom:" + bottom + "width:" + width + "height:" + height);
        FrameLayout.LayoutParams adParams = (FrameLayout.LayoutParams) feedListContainer.getLayoutParams();
        adParams.gravity = Gravity.BOTTOM;
        adParams.width = width;
        adParams.height = height;
        // left and bottom mark the centre of the ad, so half the size is subtracted to get the
        // edges. With left 540 and width 600 the left margin is 240; with bottom 192 and height
        // 200 the bottom margin is 92, measured up from the parent's bottom.
        adParams.setMargins(left - (width / 2), 0, 0, bottom - (height / 2));
        feedListContainer.setLayoutParams(adParams);
    }

    /**
     * 广告监听
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.D("onAdClicked()");
                if (null != lisenter) {
                    lisenter.onClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.D("onAdShow()");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.D("onRenderFail()," + "message:" + msg + ",code:" + code);
                // Treated like a load error: the flags are reset so the retry's load() is
                // accepted.
                isLoading = false;
                isLoaded = false;
                medAdsRetry.retry(retryTimeCallback);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                isLoaded = true;
                isLoading = false;
                LogUtils.D("Feed Ads onRenderSuccess......"+"v:"+width+"v1:"+height);
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                // Replaces any earlier ad view; addView gives the view default FrameLayout params,
                // so the cast below finds them present.
                feedListContainer.removeAllViews();
                feedListContainer.addView(view);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.CENTER;
                view.setLayoutParams(params);
            }
        });
        // Passes false, so only the SDK dislike-callback branch of bindDislike runs from this
        // class.
        bindDislike(ad, false);
        // The download listener is attached only to ads of the download interaction type, and all
        // of its callbacks are empty.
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
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });

    }

    /**
     *  穿山甲提供dislke 接口
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            // With no filter words, no custom dialog is attached.
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(activity, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //屏蔽广告
                    feedListContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Resets the same state as dismiss() and clears isShow unconditionally, so onClose
                // is reported even if the ad was never shown.
                isLoaded = false;
                isLoading = false;
                isShow = false;
                if (lisenter != null) {
                    lisenter.onClose();
                }
                feedListContainer.removeAllViews();
                feedListContainer.setVisibility(View.GONE);
                medAdsRetry.cancel();
                load();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Destroys the current ad; earlier ones were destroyed as they were replaced. The container
     * stays attached to mViewGroup.
     */
    public void onDestroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }


    public boolean isLoaded() {
        return isLoaded;
    }

    public boolean isShow() {
        return isShow;
    }

    public Point getFeedAdsWidth() {
        return ScreenUtils.getScreenMetrics();
    }

    /**
     * Reads the framework's status_bar_height dimension by name and returns 0 when that resource
     * is not found.
     */
    public int getStatusBarHeight(Activity a) {
        int result = 0;
        int resourceId = a.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = a.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
