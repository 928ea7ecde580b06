package com.fenvabex.changsjads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fenvabex.fm.ads.common.BaseExecutor;
import com.fenvabex.fm.ads.mg.AdParamInfo;
import com.fenvabex.fm.utils.AdUtils;
import com.fenvabex.libgametest.FenvabexGameTestServer;
import com.fenvabex.libgametest.ServiceConnectionListener;
import com.fenvabex.libpromo.IPromoteAdListener;
import com.fenvabex.libpromo.PromoteInterstitialAd;
import com.fenvabex.utils.BuildConfigUtils;
import com.fenvabex.utils.ConvertUtils;
import com.fenvabex.utils.LogUtils;

import java.util.List;

import wj.utils.ExposureCounter;
import wj.utils.WJUtils;

public class ChuanSJADSExecutor extends BaseExecutor implements ServiceConnectionListener {
    private String params = "";
    private ChuanSJBanner mBanner;
    private ChuanSjNativeInterstitial mNativeInter;
    private ChuanSJNativeExpressAd mFeedAds;
    private ChuanSJNativeFeedAd mFeedNativeAds;
    private PromoteInterstitialAd promoInter;
    /**
     * Minimum gap in milliseconds between a banner close and the next showBanner that actually
     * shows; createPromo overwrites the 15000 default from the channel settings.
     */
    private long banButtInterval = 15 * 1000;
    private long banCloseTime = 0;
    /**
     * Interstitial cooldown in milliseconds, compared with the time since ExposureCounter's last
     * show in both showInter and interstitialIsLoaded.
     */
    private int exposureInterval = 45 * 1000;
    /**
     * Every promoShowTime-th showInter call is offered to the promo ad; 0 turns this off, which
     * also keeps the modulo in showInter from dividing by zero.
     */
    private int promoShowTime = 0;
    private String packageName;
    private ChuanSJInteraction mFullScreenVideoAd;
    private ChuanSJAdsVideoAd mRewardedVideo;
    private static final long ONE_HOUR = 60 * 60 * 1000;
    private static final String SDK_VIDEO = "SDK_VIDEO";

    public ChuanSJADSExecutor(Activity activity) {
        super(activity);
        packageName  = activity.getPackageName();
    }

    public void setParams(String params){
        this.params = params;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!FenvabexGameTestServer.isConnected()) {
            // Connecting is asynchronous, so onConnected runs later from the listener; when
            // already connected it is called directly so the ID dialog logic still runs.
            FenvabexGameTestServer.connect(mHostActivity, this);
        } else {
            onConnected();
        }
        // createPromo reads the channel settings through adManager, so it runs after
        // super.onCreate().
        createPromo();
    }

    /**
     * A countdown of 0 makes rewarded ads available at once; otherwise they wait that many hours
     * after the build time. For example, a countdown of 2 needs now - buildTime >= 7,200,000 ms.
     * The int countdown is multiplied by the long ONE_HOUR, so the product is computed as a long.
     */
    private boolean isRewardedAdsAvailable(){
        int getFreeEffectCountdown = adManager.getChannelManageInfo().getGetFreeEffectCountdown();
        if(getFreeEffectCountdown == 0){
            return true;
        } else {
            long now = System.currentTimeMillis();
            long buildTime = BuildConfigUtils.getBuildTime();
            return (now - buildTime) >= (getFreeEffectCountdown * ONE_HOUR);
        }
    }

    @Override
    protected AdParamInfo buildDefaultParam() {
        AdParamInfo adParamInfo = new AdParamInfo();

        AdParamInfo.ChannelManageInfo channelManageInfo = new AdParamInfo.ChannelManageInfo();
        channelManageInfo.setBanIfClickRefresh(true);
        channelManageInfo.setBanIfDisCloseButt(false);
        channelManageInfo.setBanRefreshInterval(30);
        channelManageInfo.setInterNatiInterval(45);
        channelManageInfo.setInterDelayCloseCountdown(0);
        channelManageInfo.setInterInterDisInterval(4);
        channelManageInfo.setInterCloseCountdown(0);
        channelManageInfo.setInterOriginPriority("SDK_VIDEO|NATIVE");
        channelManageInfo.setGetFreeInterCloseCountdown(5);
        channelManageInfo.setGetFreeEffectCountdown(0);

        AdParamInfo.SDKManageInfo sdkInfo = new AdParamInfo.SDKManageInfo();
        sdkInfo.setIfAdOpen(true);

        adParamInfo.setSdkManageInfo(sdkInfo);
        adParamInfo.setChannelManageInfo(channelManageInfo);
        return adParamInfo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBanner != null){
            mBanner.onDestroy();
        }
        if(mNativeInter != null){
            mNativeInter.onDestroy();
        }
        if(mFeedAds != null){
            mFeedAds.onDestroy();
        }
        // Pairs with the connect call in onCreate.
        FenvabexGameTestServer.disConnect(mHostActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void createRewarded(List mediation_rewarded) {
        // Rewarded events are reported with tag "3"; showRewarded sends the same three codes 54,
        // 53, 55 in the show, reward, close order when rewarded ads are not yet available.
        OnEventLisenter onEventLisenter = new OnEventLisenter() {
            @Override
            public void onShow() {
                WJUtils.call_cpp_back(0,"3", 54);
            }

            @Override
            public void onRewarded() {
                WJUtils.call_cpp_back(0,"3", 53);
            }

            @Override
            public void onClose() {
                WJUtils.call_cpp_back(0,"3", 55);
            }

            @Override
            public void onClick() {
                WJUtils.call_cpp_back(0,"3", 122);
            }
        };
        mRewardedVideo = new ChuanSJAdsVideoAd(mHostActivity);
        mRewardedVideo.setOnAdListener(onEventLisenter);
        // onCreate must come before load: it builds the SDK client, and load returns without doing
        // anything while that client is null.
        mRewardedVideo.onCreate();
        mRewardedVideo.load();
    }

    private void createPromo(){
        // Seconds become milliseconds: a setting of 15 gives a 15000 ms banner gap, and an
        // interNatiInterval of 45 gives a 45000 ms interstitial cooldown.
        banButtInterval = adManager.getChannelManageInfo().getBanButtInterval() * 1000;
        exposureInterval = adManager.getChannelManageInfo().getInterNatiInterval() * 1000;
        promoShowTime = adManager.getChannelManageInfo().getInterInterDisInterval();
        promoInter = new PromoteInterstitialAd(mHostActivity);
        // The promo ad starts loading at creation, so showInter usually finds it ready on its
        // first promo turn.
        promoInter.loadAd();
        promoInter.setClickClose(true);
        promoInter.setPromoteAdListener(new IPromoteAdListener.PromoteAdDefaultListener() {
            @Override
            public void onClick() {
                if(WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0,"2", 122);
                }
            }

            @Override
            public void onShown() {
                super.onShown();
                if(WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0,"2", 119);
                }
            }

            @Override
            public void onClose() {
                super.onClose();
                if(WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0,"2", 120);
                }
            }
        });
    }

    @Override
    protected void createInter(final List mediation_inter) {
        // One listener is shared by the full-screen and native interstitials, so both report the
        // same tag "2" codes and the caller cannot tell them apart.
        OnEventLisenter interEvent = new OnEventLisenter() {
            @Override
            public void onShow() {
                if(WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0,"2", 119);
                }
            }

            @Override
            public void onRewarded() {
                if(WJUtils.getInstance().getInterface().isUnity()) {

                }
            }

            @Override
            public void onClose() {
                if(WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0,"2", 120);
                }
            }

            @Override
            public void onClick() {
                if(WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0,"2", 122);
                }
            }
        };
        // Shared by both feed ad kinds; show and close are sent with an empty tag, while clicks
        // use tag "6".
        OnEventLisenter onFeedListener = new OnEventLisenter() {

            @Override
            public void onShow() {
                if(WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0,"", 141);
                }
            }

            @Override
            public void onRewarded() {
            }

            @Override
            public void onClose() {
                if(WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0,"", 142);
                }
            }

            @Override
            public void onClick() {
                if(WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0,"6", 122);
                }
            }

        };



        mFullScreenVideoAd = new ChuanSJInteraction(mHostActivity);
        mFullScreenVideoAd.onCreate();
        mFullScreenVideoAd.setLisenter(interEvent);
        // The countdowns are applied before load so they are already set on the first ad.
        mFullScreenVideoAd.btCountdown(adManager.getChannelManageInfo().getInterCloseCountdown());
        mFullScreenVideoAd.btExposureDelay(adManager.getChannelManageInfo().getInterDelayCloseCountdown());
        mFullScreenVideoAd.load();

        mNativeInter = new ChuanSjNativeInterstitial(mHostActivity);
        mNativeInter.onCreate();
        mNativeInter.setLisenter(interEvent);
        mNativeInter.load();


        // A feed ad is built only when its ID is set, meaning not empty and not the "****" value;
        // otherwise mFeedAds stays null and every feed method skips it.
        if ((!TextUtils.isEmpty(ChanSJID.FEED_ADS)) &&( !ChanSJID.FEED_ADS.equals("****"))){
            LogUtils.D("FEED Ads id is" + ChanSJID.FEED_ADS);
            mFeedAds = new ChuanSJNativeExpressAd(mHostActivity, AdUtils.getActivityRootViewGroup(mHostActivity));
            mFeedAds.onCreate();
            mFeedAds.setLisenter(onFeedListener);
            mFeedAds.load();
        }


        if ((!TextUtils.isEmpty(ChanSJID.FEED_NATIVE_ADS)) &&( !ChanSJID.FEED_NATIVE_ADS.equals("****"))){
            LogUtils.D("FEED NATIVE Ads id is" + ChanSJID.FEED_NATIVE_ADS);
            // Built the same way as the express feed above, but it is this object, mFeedNativeAds,
            // that isShowToFeedAds, showFeedAds, dismissFeedAds and setFeedParams act on.
            mFeedNativeAds = new ChuanSJNativeFeedAd(mHostActivity, AdUtils.getActivityRootViewGroup(mHostActivity));
            mFeedNativeAds.onCreate();
            mFeedNativeAds.setLisenter(onFeedListener);
            mFeedNativeAds.load();
        }
    }

    @Override
    protected void createBanner(List mediation_banner) {
        OnEventLisenter onEventLisenter = new OnEventLisenter() {
            @Override
            public void onShow() {
            }

            @Override
            public void onRewarded() {
            }

            @Override
            public void onClose() {
                // Recording the close time starts the banButtInterval cooldown that showBanner
                // checks.
                banCloseTime = System.currentTimeMillis();
                LogUtils.D("onClose"+banCloseTime);
            }

            @Override
            public void onClick() {
                WJUtils.call_cpp_back(0,"1", 122);
            }
        };
        ViewGroup activityViewFrame = AdUtils.getActivityViewFrame(mHostActivity);
        mBanner = new ChuanSJBanner(mHostActivity,activityViewFrame);
        int banRefreshInterval = adManager.getChannelManageInfo().getBanRefreshInterval();
        // The refresh interval goes in as the raw settings value, which is 30 in the default
        // settings.
        mBanner.setRefreshTime(banRefreshInterval);
        mBanner.onCreate();
        mBanner.setLisenter(onEventLisenter);
        mBanner.load();
    }

    @Override
    public void showInter() {
        LogUtils.D("Chuan Shan Jia Show Inter Called  and PromoShowTime = ." + promoShowTime + "Show count = " + ExposureCounter.getShowCount());
        if(isDisabled()){
            return;
        }
        // The counter goes up before the promo check, so with promoShowTime = 4 calls 4, 8, 12 and
        // so on go to the promo ad. A shown promo returns without updating the last show time, so
        // it does not start the cooldown. A promo that has not loaded starts a reload, and the
        // call falls through to the normal path.
        ExposureCounter.plus();
        if(promoShowTime > 0 && ExposureCounter.getShowCount() % promoShowTime == 0){
            LogUtils.D("show promo ad.");
            if(promoInter.isLoaded()){
                promoInter.show();
                return;
            } else {
                promoInter.loadAd();
            }
        }
        long diffTime = System.currentTimeMillis() - ExposureCounter.getLastShowTime();
        LogUtils.D("inter++" + exposureInterval + "--" + diffTime);
        // With the 45000 ms default, a call made 30000 ms after the last interstitial shown here
        // returns without showing.
        if(diffTime < exposureInterval) {
            LogUtils.D("inter isn't cd finish.++" + diffTime);
            return;
        }

        // Sources are tried in priority order; the first one that shows records the show time and
        // stops the loop, and an unknown entry is skipped.
        if(interPriority != null){
            for (String pr:interPriority) {
                LogUtils.I(pr);
                switch (pr){
                    case SDK_VIDEO:
                        if(mFullScreenVideoAd != null && mFullScreenVideoAd.show()){
                            ExposureCounter.updateLastShowTime();
                            return;
                        }
                        break;
                    case "NATIVE":
                        if(mNativeInter.show()){
                            ExposureCounter.updateLastShowTime();
                            return;
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
           LogUtils.I("interPrior is null");
        }

    }

    @Override
    public void showBanner() {
        if(isDisabled() ){
            return;
        }
        if(!TextUtils.isEmpty(params)){
            // The banner param string is comma-separated, and a third field of "-1" aligns the
            // banner to the top; for example "a,b,-1" gives alignTop(true) and "a,b,0" gives
            // alignTop(false).
            String[] pParams = params.split(",");
            if(pParams != null) {
                mBanner.alignTop("-1".equals(pParams[2]));
            }
        }

        // This is always true until the first banner close, because banCloseTime starts at 0.
        if((System.currentTimeMillis() - banCloseTime) >= banButtInterval) {
            mBanner.show();
        }
        else {
            LogUtils.D("banner isn't cd finish.++" + banButtInterval);
        }
    }

    @Override
    public void hideBanner() {
        if(isDisabled() ){
            return;
        }
        mBanner.hide();
    }

    @Override
    public void showRewarded() {
        // The availability check comes before isDisabled, so while the free-effect countdown runs,
        // callers get the show, reward and close codes without any video being played.
        if(!isRewardedAdsAvailable()){
            WJUtils.call_cpp_back(0,"3", 54);
            WJUtils.call_cpp_back(0,"3", 53);
            WJUtils.call_cpp_back(0,"3", 55);
            return;
        }
        if(isDisabled()){
            return;
        }
        mRewardedVideo.show();
    }

    @Override
    public void removeAllAd() {
        // Marks ads as removed, then frees the banner and native interstitial; other wrappers are
        // left in place.
        IAPState.removeAds();
        if(mBanner != null){
            mBanner.onDestroy();
        }
        if(mNativeInter !=null){
            mNativeInter.onDestroy();
        }
    }

    @Override
    public String bannerIsShown() {
        if(isDisabled()){
            return "N";
        }
        if(mBanner.isShow()){
            return "Y";
        } else {
            return "N";
        }
    }

    @Override
    public String getBannerWH() {
        if(isDisabled()){
            return "{0,0}";
        }
        if(mBanner!= null && mBanner.isShow()){
            return mBanner.getSize();
        } else {
            // When no banner is showing, a fallback size of width 100 and height 66 dp converted
            // to pixels is reported, in the same "{w,h}" string form.
            return "{100," + ConvertUtils.dip2px(66) + "}";
        }
    }

    @Override
    public String rewardedIsLoaded() {
        if(isDisabled()) return "0";
        return mRewardedVideo.isLoaded() ? "1" : "0";
    }

    /**
     * Time of the last native interstitial reload started by interstitialIsLoaded, used to limit
     * those reloads to one per 5000 ms.
     */
    private long lastLoadTime = 0;
    public String interstitialIsLoaded() {
        if(isDisabled()){
            return "0";
        }
        // Uses the same cooldown as showInter, so "1" is only returned when a showInter call made
        // now would get past the cooldown check.
        long diffTime = System.currentTimeMillis() - ExposureCounter.getLastShowTime();
        LogUtils.D("inter++" + exposureInterval + "--" + diffTime);
        if(diffTime < exposureInterval) {
            LogUtils.D("inter isn't cd finish.++" + diffTime);
            return "0";
        }
        if(mFullScreenVideoAd != null && mFullScreenVideoAd.isLoaded()){
            return "1";
        }
        else if(mNativeInter != null && mNativeInter.isLoaded()){
            // Reports "1" for a loaded native interstitial and also starts a reload if more than
            // 5000 ms have passed since the last one started here.
            if((System.currentTimeMillis() - lastLoadTime) > 5000){
                mNativeInter.load();
                lastLoadTime = System.currentTimeMillis();
            }
            return "1";
        }
        return "0";
    }

    public boolean isShowToFeedAds() {
        if(mFeedNativeAds == null){
            return false;
        }
        if(mFeedNativeAds.isShow()){
            return true;
        }
        return false;
    }

    public void showFeedAds() {
        if(mFeedNativeAds != null) {
            mFeedNativeAds.show();
        }
    }

    public void dismissFeedAds() {
        if(mFeedNativeAds != null) {
            mFeedNativeAds.dismiss();
        }
    }

    public void setFeedParams(String p) {
        if(mFeedNativeAds != null) {
            mFeedNativeAds.setParam(p);
        }
    }


    private void showIdDialog() {
        // Does nothing unless the test server has turned on the ID dialog.
        if (FenvabexGameTestServer.enableAdIdsDialog()) {
            LogUtils.I("Show ID Dialog");
            String[] itemTitles = {
                    "app id ：" + ChanSJID.APP_ID,
                    "splash id : " + ChanSJID.SPLASH_ID,
                    "banner id : " + ChanSJID.BANNER_ID,
                    "inter id : " + ChanSJID.INTER_ID,
                    "video id : " + ChanSJID.VIDEO_ID,
                    "native inter id : " + ChanSJID.NATIVE_INTER_ID,
                    "feed id : " + ChanSJID.FEED_ADS
            };

            // The dialog only lists the configured IDs; tapping an item does nothing.
            new AlertDialog.Builder(mHostActivity).setIcon(R.drawable.ic_launcher).setTitle("id 列表").setItems(itemTitles, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).create().show();
        }
    }

    @Override
    public void onConnected() {
        // The test server flags are read only for the log line, and the dialog method checks its
        // own flag again.
        boolean admobTestId = FenvabexGameTestServer.enableAdmobTestId();
        boolean adIdsDialog = FenvabexGameTestServer.enableAdIdsDialog();
        boolean huaweiIapTest = FenvabexGameTestServer.enableHuaweiIapTest();
        String testAmount = FenvabexGameTestServer.getHuaweiIAPTestAmount();
        LogUtils.I("ALL Builder Info :" +
                ("enable AdmobTest: " + admobTestId + "\n" +
                        "enable AdIdsDialog: " + adIdsDialog + "\n" +
                        "enable Huawei iap test: " + huaweiIapTest + "\n" +
                        "huawei iap test amount: " + testAmount)
        );
        showIdDialog();
    }

    @Override
    public void onConnectFailed() {
        LogUtils.I("connect failed.");
    }
}
