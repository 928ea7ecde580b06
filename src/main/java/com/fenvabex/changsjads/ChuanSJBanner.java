/*
 * Manages one banner ad. onCreate inflates a RelativeLayout container and, when BANNER_ID is set,
 * builds the ad request and adds the hidden container to the host ViewGroup. load asks the ad SDK
 * for one express banner, and this object receives the result as its own listener. Only
 * onRenderSuccess puts the rendered view in the container and sets isLoaded, so show makes the
 * banner visible only after that; otherwise show starts a load. Load errors, empty results and
 * render failures clear the flags and hand retryTimeCallback to the MEDAdsRetry instance, which
 * leads back to load.
 */
package com.fenvabex.changsjads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import java.util.Locale;

public class ChuanSJBanner implements TTAdNative.NativeExpressAdListener {

    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    private RelativeLayout bannerContainer;
    private Activity mActivity;
    private ViewGroup mViewGroup;
    /**
     * Each banner instance has its own retry helper, separate from the one in any other instance.
     */
    private final MEDAdsRetry medAdsRetry;
    private AdSlot adSlot;

    private OnEventLisenter lisenter;
    /**
     * Guards load against overlapping requests; it is cleared by every outcome: error, empty
     * result, render success, render failure or dislike.
     */
    private boolean isLoading;
    /**
     * Set only once a rendered view has been placed in the container, not when the ad data
     * arrives.
     */
    private boolean isLoaded;
    /**
     * Each scheduled retry re-enters load, which still drops the call while a request is pending.
     */
    private MEDAdsRetry.IRetryTimeCallback retryTimeCallback = new MEDAdsRetry.IRetryTimeCallback() {
        @Override
        public void call() {
            load();
        }
    };
    /**
     * Seconds between slides; this is multiplied by 1000 when passed to the ad, so 20 becomes
     * 20000.
     */
    private static final long REFRESH_TIME = 20L;//轮播时间
    private long mRefreshTime = REFRESH_TIME;   //轮播时间

    public ChuanSJBanner(Activity activity, ViewGroup viewGroup) {
        mActivity = activity;
        mViewGroup = viewGroup;
        medAdsRetry = new MEDAdsRetry();
    }

    public void setLisenter(OnEventLisenter lisenter) {
        this.lisenter = lisenter;
    }

    /**
     * Applied in onNativeExpressAdLoad, so it affects the next ad delivered, not the one already
     * held.
     */
    public void setRefreshTime(long refreshTime) {
        mRefreshTime = refreshTime;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void onCreate() {
        // The container is inflated even without a banner id, so hide, show and alignTop have a
        // view to act on; it joins mViewGroup only in the branch below.
        bannerContainer = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.native_insert_ad_layout, null, false);
        // Skips all ad setup when BANNER_ID is empty or equals the literal "****"; mTTAdNative
        // then stays null and load returns at once.
        if (!TextUtils.isEmpty(ChanSJID.BANNER_ID) && !ChanSJID.BANNER_ID.equals("****")) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
            ChanSJAds.requestPermissionByTT(mActivity);

            // Requests a single express banner sized 426 by 66 for the template, with the image
            // width taken from the screen metric's x value.
            adSlot = new AdSlot.Builder()
                    .setCodeId(ChanSJID.BANNER_ID)
                    .setSupportDeepLink(true)//是否支持deeplink
                    .setExpressViewAcceptedSize(426, 66)
                    .setImageAcceptedSize(ScreenUtils.getScreenMetrics().x, 175)
                    .setAdCount(1) //最多只能返回一个广告
                    .build();

            // Wrap-content and horizontally centred; alignTop later adds a top or bottom rule to
            // these same params.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerContainer.setLayoutParams(layoutParams);
            // Stays hidden until show is called after a successful render.
            bannerContainer.setVisibility(View.GONE);

            mViewGroup.addView(bannerContainer);
        }
    }

    /**
     * Does nothing before a successful onCreate or while a request is pending; otherwise it marks
     * loading and passes this object as the listener, so the result arrives in onError or
     * onNativeExpressAdLoad.
     */
    public void load() {
        if (mTTAdNative == null) {
            return;
        }
        LogUtils.D("load banner");

        if (isLoading) {
            LogUtils.D("is loading.");
            return;
        }
        isLoading = true;
        mTTAdNative.loadBannerExpressAd(adSlot, this);
    }

    /**
     * Empties the container and destroys the current ad; the container stays in its parent and the
     * flags keep their values.
     */
    public void onDestroy() {
        bannerContainer.removeAllViews();
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    @Override
    public void onError(int code, String errorMsg) {
        LogUtils.E("load banner error code=" + code + " errorMsg = " + errorMsg);
        // Both flags are cleared so the retried load is not blocked by the isLoading guard.
        isLoading = false;
        isLoaded = false;
        medAdsRetry.retry(retryTimeCallback);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty result clears isLoading and loads again after the retry delay.
        if (ads == null || ads.size() == 0) {
            LogUtils.E("banner data is null or empty");
            isLoading = false;
            medAdsRetry.retry(retryTimeCallback);
            return;
        }
        // The previous ad is destroyed before the reference is replaced, so only one ad is held at
        // a time; only the first list entry is used.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        mTTAd = ads.get(0);
        // The cast binds to mRefreshTime before the multiplication: 20 becomes int 20, then 20000.
        mTTAd.setSlideIntervalTime((int) mRefreshTime * 1000);
        bindAdListener(mTTAd);
        // isLoading stays true until the listener bound above reports onRenderSuccess or
        // onRenderFail.
        mTTAd.render();
    }

    /**
     * Attaches the interaction and dislike handlers, plus download listeners for download-type ads
     * only; it is called before render so the render callbacks have a listener.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.D("onAdClicked");
                if (lisenter != null) {
                    lisenter.onClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.D("onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.D("onRenderFail");
                // A failed render is handled like a load error: both flags are cleared and a retry
                // is scheduled.
                isLoading = false;
                isLoaded = false;
                medAdsRetry.retry(retryTimeCallback);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.D("onRenderSuccess:渲染成功");
                Log.i("devlog", width + "----" + height);
                isLoaded = true;
                isLoading = false;
                // Replaces any earlier rendered view, so the container holds a single child;
                // visibility is untouched here, so a hidden banner stays hidden until show.
                bannerContainer.removeAllViews();
                bannerContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        //判断是否是下载类型广告，是才setDownloadListener
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        // Each download callback only writes a log line.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtils.D("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.D("下载中，点击暂停");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.D("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.D("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.D("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.D("点击安装");
            }
        });
    }

    //设置不喜欢相关
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // With a custom style and no filter words, the method returns without attaching any
        // dislike handling.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(mActivity, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //屏蔽广告
                    LogUtils.D("点击 " + filterWord.getName());
                    if (lisenter != null) {
                        lisenter.onClose();
                    }
                    // Resets after a dislike: the container is emptied and made INVISIBLE, both
                    // flags are cleared, and the retry helper is cancelled before load is called
                    // directly.
                    bannerContainer.removeAllViews();
                    bannerContainer.setVisibility(View.INVISIBLE);
                    isLoaded = false;
                    isLoading = false;
                    medAdsRetry.cancel();
                    load();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                LogUtils.I("点击" + value);
                //屏蔽广告
                if (lisenter != null) {
                    lisenter.onClose();
                }
                // Same reset as the custom dialog path; the container stays INVISIBLE until show
                // finds isLoaded true after the next render.
                bannerContainer.removeAllViews();
                bannerContainer.setVisibility(View.INVISIBLE);
                isLoaded = false;
                isLoading = false;
                medAdsRetry.cancel();
                load();
            }

            @Override
            public void onCancel() {
                LogUtils.I("点击取消");
            }
        });

    }

    /**
     * Both parent-alignment rules are cleared before one is added, so repeated calls never leave
     * top and bottom set together. For frame and linear params, gravity is overwritten with top or
     * bottom combined with horizontal centring. Other params types are left unchanged, but layout
     * is still requested.
     */
    public void alignTop(boolean isTop) {
        ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            //取消前面添加的规则
            params.getRules()[RelativeLayout.ALIGN_PARENT_TOP] = 0;
            params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0;
            int position = isTop ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM;
            params.addRule(position);

        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            int position = isTop ? Gravity.TOP : Gravity.BOTTOM;
            params.gravity = position | Gravity.CENTER_HORIZONTAL;

        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            int position = isTop ? Gravity.TOP : Gravity.BOTTOM;
            params.gravity = position | Gravity.CENTER_HORIZONTAL;

        }
        bannerContainer.requestLayout();
    }

    /**
     * Without a rendered ad, this cancels the retry helper and loads now; the banner appears only
     * if show is called again after onRenderSuccess.
     */
    public void show() {
        LogUtils.D("banner show ====");
        if (isLoaded) {
            bannerContainer.setVisibility(View.VISIBLE);
        } else {
            medAdsRetry.cancel();
            load();
        }
    }

    public void hide() {
        bannerContainer.setVisibility(View.GONE);
    }

    /**
     * Reports the container's laid-out size as "{width,height}", which is {0,0} before the first
     * layout.
     */
    public String getSize() {
        return String.format(Locale.CHINA, "{%d,%d}", bannerContainer.getWidth(), bannerContainer.getHeight());
    }

    /**
     * True only when an ad has rendered and the container and all of its ancestors are visible.
     */
    public boolean isShow() {
        return isLoaded && bannerContainer.isShown();
    }
}
