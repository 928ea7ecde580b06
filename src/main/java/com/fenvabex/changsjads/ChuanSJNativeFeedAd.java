/*
 * Shows one feed ad from TTAdSdk inside a FrameLayout that onCreate adds to the host ViewGroup,
 * hidden until show is called. Calls must go onCreate, then load. A successful load inflates a
 * layout chosen by the ad's image mode, fills it and adds it to the container, and show then
 * places and reveals it at the spot set by setParam. The isLoading, isLoaded and isShow flags gate
 * load, show and dismiss, and failed or empty loads are retried through MEDAdsRetry with doubling
 * delays. Dismissing the ad, or tapping its button, empties the container and requests the next
 * ad.
 */
package com.fenvabex.changsjads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ChuanSJNativeFeedAd {

    private Activity activity;
    private TTAdNative mTTAdNative;
    private AdSlot adSlot;
    private FrameLayout feedListContainer;
    /**
     * View kinds passed to setFeedView to choose which views get filled; the small, large and
     * vertical kinds all use the small-image layout and load one picture.
     */
    private final static int ITEM_VIEW_TYPE_SMALL_PIC_AD = 1;
    private final static int ITEM_VIEW_TYPE_LARGE_PIC_AD = 2;
    private final static int ITEM_VIEW_TYPE_GROUP_PIC_AD = 3;
    private final static int ITEM_VIEW_TYPE_VIDEO = 4;
    private final static int ITEM_VIEW_TYPE_VERTICAL_IMG = 5;
    /**
     * isLoading blocks duplicate requests, isLoaded lets show run, and isShow lets dismiss run.
     */
    private boolean isLoaded;
    private boolean isLoading;
    private boolean isShow;
    private OnEventLisenter lisenter;
    private ViewGroup mViewGroup;
    private final MEDAdsRetry medAdsRetry;
    /**
     * Fired on the main looper by MEDAdsRetry once its delay ends, starting a fresh request.
     */
    private MEDAdsRetry.IRetryTimeCallback retryTimeCallback = new MEDAdsRetry.IRetryTimeCallback() {
        @Override
        public void call() {

            load();
        }
    };
    /**
     * Set by setParam: left and bottom give the centre of the ad box in pixels, width and height
     * its size; all stay 0 until setParam gets a non-empty value.
     */
    private int left;
    private int bottom;
    private int width;
    private int height;

    public ChuanSJNativeFeedAd(Activity activity, ViewGroup mViewGroup) {
        this.activity = activity;
        this.mViewGroup = mViewGroup;
        medAdsRetry = new MEDAdsRetry();
    }

    public void setLisenter(OnEventLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public void onCreate() {
        // The container starts hidden and stays attached to mViewGroup; ad views are added to and
        // removed from it, and only its visibility and layout params change.
        feedListContainer = new FrameLayout(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        feedListContainer.setLayoutParams(lp);
        feedListContainer.setVisibility(View.GONE);
        mViewGroup.addView(feedListContainer);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        ChanSJAds.requestPermissionByTT(activity);
        // Three ads at 640x320 are requested, but onFeedAdLoad uses only the first one.
        adSlot = new AdSlot.Builder()
                .setCodeId(ChanSJID.FEED_NATIVE_ADS)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(3)
                .build();

    }

    public void load() {
        // Without onCreate there is no mTTAdNative, so no request is made.
        if (mTTAdNative == null) {

            return;
        }
        // A call while a request is in flight is dropped, so retries, dismiss and creative clicks
        // cannot stack requests.
        if (isLoading) {
            LogUtils.D("Feed  Native ads is loading!!");
            return;
        }
        isLoading = true;
        // Cleared at once, so show does nothing until the new ad has arrived.
        isLoaded = false;
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                isLoaded = false;
                isLoading = false;
                LogUtils.D("Feed Native Ads load fail,code: " + code + ",message:" + message);
                medAdsRetry.retry(retryTimeCallback);

            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // An empty result loads again after the retry delay, as a load error does.
                if (ads == null || ads.isEmpty()) {

                    LogUtils.D("on FeedNative AdLoaded: ad is null!");
                    isLoading = false;
                    isLoaded = false;
                    medAdsRetry.retry(retryTimeCallback);
                } else {
                    LogUtils.D("on FeedNative AdLoaded success");
                    // Only the first returned ad is used and the rest are dropped; isLoaded is set
                    // before the view is built.
                    TTFeedAd ad = ads.get(0);
                    isLoaded = true;
                    isLoading = false;
                    setFeedAction(ad);
                }
            }
        });
    }

    public void show() {
        // Does nothing before a load succeeds; isLoaded is not cleared here, so a second call
        // shows the same view again and calls onShow again.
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
            // The container is emptied before the next load because setFeedView only adds views.
            feedListContainer.removeAllViews();
            feedListContainer.setVisibility(View.GONE);
            if (lisenter != null) {
                lisenter.onClose();
            }
            // Any pending retry is dropped so that the load below is the only request.
            medAdsRetry.cancel();
            load();
        } else {
            LogUtils.D("Feed Ads is dismiss");
        }


    }

    public void setParam(String adParams) {
        if (!TextUtils.isEmpty(adParams)) {
            // The string holds four fields split on the literal "|||"; fewer than four throws
            // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
            String[] params = adParams.split("\\|\\|\\|");
            // left and bottom are fractions scaled by the x and y of getFeedAdsWidth, while width
            // and height are used as pixels; for example "0.5|||0.1|||600|||300" with a Point of
            // 1080x1920 gives left 540, bottom 192, width 600 and height 300.
            left = (int) (Double.valueOf(params[0]) * getFeedAdsWidth().x);
            bottom = (int) (Double.valueOf(params[1]) * getFeedAdsWidth().y);
            width = (int) Double.parseDouble(params[2]);
            height = (int) Double.parseDouble(params[3]);
        }


    }


    /**
     * Image modes 2, 3 and 16 use the small-image layout, 4 the group layout and 5 the video
     * layout; any other mode drops the ad and calls load, which sets isLoaded back to false.
     */
    private void setFeedAction(TTFeedAd ad) {
        if (ad.getImageMode() == 2) {
            setFeedView(LayoutInflater.from(activity).inflate(R.layout.feed_list_view_small_img_layout, null), ad, ITEM_VIEW_TYPE_SMALL_PIC_AD);
        } else if (ad.getImageMode() == 3) {
            setFeedView(LayoutInflater.from(activity).inflate(R.layout.feed_list_view_small_img_layout, null), ad, ITEM_VIEW_TYPE_LARGE_PIC_AD);
        } else if (ad.getImageMode() == 4) {

            setFeedView(LayoutInflater.from(activity).inflate(R.layout.feed_list_view_group_img_layout, null), ad, ITEM_VIEW_TYPE_GROUP_PIC_AD);
        } else if (ad.getImageMode() == 5) {
            setFeedView(LayoutInflater.from(activity).inflate(R.layout.feed_list_view_video_layout, null), ad, ITEM_VIEW_TYPE_VIDEO);
        } else if (ad.getImageMode() == 16) {
            setFeedView(LayoutInflater.from(activity).inflate(R.layout.feed_list_view_small_img_layout, null), ad, ITEM_VIEW_TYPE_VERTICAL_IMG);
        } else {
            load();
        }
    }

    /**
     * The inflated view goes into the container first and is then filled: pictures through
     * Picasso, title, description and logo, click registration with the SDK, and button text by
     * interaction type.
     */
    private void setFeedView(View nativeView, TTFeedAd ad, int flag) {
        feedListContainer.addView(nativeView);
        TextView adTitle = nativeView.findViewById(R.id.fenvabex_ads_native_title);
        TextView adText = nativeView.findViewById(R.id.fenvabex_ads_native_title_text);
        final Button adCallButton = nativeView.findViewById(R.id.fenvabex_ads_native_calltoaction_text);
        ImageView adchoice = nativeView.findViewById(R.id.fenvabex_ads_native_adchoices_layout);
        ImageView adImage = null;
        // Both single-picture kinds load only the first valid image, scaled with fit to the
        // ImageView's size.
        if (flag == ITEM_VIEW_TYPE_SMALL_PIC_AD || flag == ITEM_VIEW_TYPE_LARGE_PIC_AD) {
            adImage = nativeView.findViewById(R.id.fenvabex_ads_native_mediaview_layout);
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                TTImage image = ad.getImageList().get(0);
                if (image != null && image.isValid()) {
                    Picasso.get().load(image.getImageUrl()).fit().into(adImage);
                }
            }
        } else if (flag == ITEM_VIEW_TYPE_GROUP_PIC_AD) {
            ImageView img1 = nativeView.findViewById(R.id.img1);
            ImageView img2 = nativeView.findViewById(R.id.img2);
            ImageView img3 = nativeView.findViewById(R.id.img3);
            // With fewer than three images, none of the three slots is filled.
            if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
                TTImage image1 = ad.getImageList().get(0);
                TTImage image2 = ad.getImageList().get(1);
                TTImage image3 = ad.getImageList().get(2);
                if (image1 != null && image1.isValid()) {
                    Picasso.get().load(image1.getImageUrl()).fit().into(img1);
                }
                if (image2 != null && image2.isValid()) {
                    Picasso.get().load(image2.getImageUrl()).fit().into(img2);
                }
                if (image3 != null && image3.isValid()) {
                    Picasso.get().load(image3.getImageUrl()).fit().into(img3);
                }


            }

        } else if (flag == ITEM_VIEW_TYPE_VIDEO) {
            FrameLayout mediaViewLayout = nativeView.findViewById(R.id.fenvabex_ads_native_mediaview_layout);
            View videoView = ad.getAdView();
            if (videoView != null) {
                // A View can have only one parent and addView throws if it already has one, so the
                // SDK view is moved in only while it is unattached.
                if (videoView.getParent() == null) {
                    mediaViewLayout.removeAllViews();
                    mediaViewLayout.addView(videoView);
                }
            }
        } else if (flag == ITEM_VIEW_TYPE_VERTICAL_IMG) {
            ImageView verticalImage = nativeView.findViewById(R.id.fenvabex_ads_native_mediaview_layout);
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                TTImage image = ad.getImageList().get(0);
                if (image != null && image.isValid()) {
                    Picasso.get()
                            .load(image.getImageUrl())
                            .fit()
                            .into(verticalImage);
                }
            }
        }
        if (ad.getAdLogo() != null) {
            adchoice.setImageBitmap(ad.getAdLogo());
        }
        // Title and description are set only when non-empty; otherwise the layout's own text
        // stays.
        if (!ad.getTitle().isEmpty()) {
            adTitle.setText(ad.getTitle());
            adTitle.setTextColor(Color.WHITE);
        }
        if (!ad.getDescription().isEmpty()) {
            adText.setText(ad.getDescription());
            adText.setTextSize(12f);
        }
        // Taps on the whole ad view go to onAdClicked, and taps on the call-to-action button go to
        // onAdCreativeClick.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(nativeView);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(adCallButton);

        ad.registerViewForInteraction((ViewGroup) nativeView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    LogUtils.D("广告" + ad.getTitle() + "被点击");
                    if (lisenter != null) {
                        lisenter.onClick();
                    }
                }

            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    LogUtils.D("广告" + ad.getTitle() + "被创意按钮被点击");
                    if (lisenter != null) {
                        lisenter.onClick();
                    }
                    // A creative click clears the shown ad and requests another; isShow and the
                    // container's visibility are not changed.
                    feedListContainer.removeAllViews();
                    load();

                }

            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    LogUtils.D("广告" + ad.getTitle() + "展示");
                }

            }
        });
        // Interaction types not matched below keep the button text from the layout.
        int interactionType = ad.getInteractionType();
        // A download ad's button text follows download progress; type 5 shows a call label, and 2
        // and 3 show a details label.
        switch (interactionType) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                if (activity != null) {
                    ad.setActivityForDownloadApp(activity);
                }
                bindDownloadListener(adCallButton, ad);
                break;
            case 5:
                adCallButton.setText("立即拨打");
                break;
            case 2:
            case 3:
                adCallButton.setText("查看详情");
                break;
        }
    }

    /**
     * The listener is set on the ad so that the button shows each download stage as text, from
     * idle through progress to install and open.
     */
    private void bindDownloadListener(Button adCreativeButton, TTFeedAd ad) {
        TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (!isValid()) {
                    return;
                }
                adCreativeButton.setText("开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                // A non-positive total shows 0% and avoids dividing by zero; otherwise the percent
                // comes from whole-number division, e.g. 512 of 2048 bytes gives 51200 / 2048 =
                // 25%.
                if (totalBytes <= 0L) {
                    adCreativeButton.setText("正在下载 0%");
                } else {
                    adCreativeButton.setText("正在下载 " + (currBytes * 100) / totalBytes + "%");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                if (totalBytes <= 0L) {
                    adCreativeButton.setText("暂停下载 0%");
                } else {
                    adCreativeButton.setText("暂停下载 " + (currBytes * 100) / totalBytes + "%");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                adCreativeButton.setText("重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                adCreativeButton.setText("点击打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                adCreativeButton.setText("点击安装");
            }

            // Always returns true, so every callback updates the button.
            private boolean isValid() {
                return true;
            }
        };
        ad.setDownloadListener(mDownloadListener);
    }

    public void changeLayoutPosition() {
        LogUtils.D("changeLayoutPosition:   left:" + left + "bottom:" + bottom + "width:" + width + "height:" + height);
        // BOTTOM gravity with these margins puts the box's centre at (left, bottom): with left
        // 540, bottom 192, width 600 and height 300, the left margin is 240 and the bottom margin
        // is 42.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) feedListContainer.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        lp.width = width;
        lp.height = height;
        lp.setMargins(left - width / 2, 0, 0, bottom - height / 2);

        feedListContainer.setLayoutParams(lp);

    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Returns the Point from ScreenUtils.getScreenMetrics; setParam scales its fractions by the x
     * and y of this Point.
     */
    public Point getFeedAdsWidth() {
        return ScreenUtils.getScreenMetrics();
    }
}
