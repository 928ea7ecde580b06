/*
 * Bridges the native game layer's ad requests to a ChuanSJADSExecutor. start creates the executor
 * and registers this object for JNI ad callbacks, and the activity lifecycle hooks forward to the
 * executor. Integer codes from the WJUtils handler map to show and hide actions in onHandleMessage
 * and to string queries in onHandleRetStringMessage; codes not handled here go to the parent. IAP,
 * notifications and OBB extraction are left empty.
 */
package com.fenvabex.toutiaoortap;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.fenvabex.changsjads.ChuanSJADSExecutor;
import com.fenvabex.jni.AdUtils;
import com.fenvabex.jni.ChartboostLevel;
import com.fenvabex.jni.JNIAdHandler;
import com.fenvabex.utils.DeviceUtils;
import com.fenvabex.utils.LogUtils;

import wj.utils.WJUtils;
import wj.utils.WJUtilsInterface;

public class WJUtsChuanSJ extends WJUtils implements JNIAdHandler {

    /**
     * Assigned in start and null before then, so every lifecycle hook and message handler that
     * uses it depends on start having been called first.
     */
    private ChuanSJADSExecutor mChuanSJAd;

    @Override
    public void extractObbFile() {

    }

    @Override
    protected String getPlatformMoreGameUrl() {
        return null;
    }

    @Override
    public String getPlatformName() {
        return "";
    }

    @Override
    public String getStoreName() {
        return "";
    }

    @Override
    protected boolean canExitGame() {
        return true;
    }

    @Override
    public void registerNotification() {
    }


    @Override
    protected void onActivityCreate() {

    }

    @Override
    protected void onActivityResume() {
        mChuanSJAd.onResume();
    }

    @Override
    protected void onActivityPause() {
        mChuanSJAd.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterIap();
        mChuanSJAd.onDestroy();
    }


    @Override
    public void start(WJUtilsInterface in) {
        super.start(in);
        // Registering as a JNIAdHandler lets ad callbacks such as showChartboost reach this
        // object.
        AdUtils.addAdJniListener(this);
        mChuanSJAd = new ChuanSJADSExecutor(getActivity());
        mChuanSJAd.onCreate();
    }

    @Override
    public void registerIap() {
    }

    @Override
    protected void onActivityStart() {
        mChuanSJAd.onStart();
    }

    @Override
    protected void onActivityStop() {
        mChuanSJAd.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any activity result resumes the executor, whatever the request or result code.
        mChuanSJAd.onResume();
    }

    @Override
    public void unRegisterIap() {
    }

    @Override
    protected void requestIap(String productId) {
    }

    @Override
    protected boolean onHandleMessage(Message msg) {
        // The parent gets the first chance at every message; only messages it declines are handled
        // here.
        if (super.onHandleMessage(msg)) {
            return true;
        }
        int whatValue = msg.what;
        String param = msg.getData().getString("param");
        // The executor receives param for every message, including codes that fall to the default
        // branch.
        mChuanSJAd.param(param);
        switch (whatValue) {
            case 31: { // chartboost home screen
                // Shows an interstitial unless param is exactly "1" or "2"; a null, empty or other
                // value such as "3" shows it.
                if (TextUtils.isEmpty(param) || !("2".equals(param) || "1".equals(param))) {
                    mChuanSJAd.showInter();
                } else {
                    LogUtils.D("skip chartboost home screen ad location");
                }
            }
            break;
            case 35: { // remove all ads
                mChuanSJAd.removeAllAd();
            }
            break;
            case 12: { // show banner
                LogUtils.D("banner show TOP(-1) or bottom" + param);
                mChuanSJAd.setParams(param);
                mChuanSJAd.showBanner();
            }
            break;
            case 51: { // show rewarded
                // When nativeIsV2 is false, a rewarded request is served with an interstitial
                // instead.
                if (nativeIsV2()) {
                    mChuanSJAd.showRewarded();
                } else {
                    mChuanSJAd.showInter();
                }
            }
            break;
            case 13: // hide banner
                mChuanSJAd.hideBanner();
                break;
            case 135: { // cross promotion ad
                LogUtils.D("cross_inter" + nativeIsV2());
                mChuanSJAd.showInter();
            }
            break;
            case 140: { // hide feed list ad
                LogUtils.D("_ACTION_VOID_HIDE_FEED_LIST_AD");
                mChuanSJAd.dismissFeedAds();
            }
            break;
            case 139: { // show feed list ad
                LogUtils.D("_ACTION_VOID_SHOW_FEED_LIST_AD" + param);
                // A show request while feed ads are already displayed is ignored, so the existing
                // feed params are not replaced.
                if (mChuanSJAd.isShowToFeedAds()) {
                    LogUtils.D("feed list is showing");
                } else {
                    mChuanSJAd.setFeedParams(param);
                    mChuanSJAd.showFeedAds();
                }
            }
            break;
            default:
                // Returning false reports the code as unhandled to the caller.
                return false;
        }

        return true;
    }

    @Override
    protected String onHandleRetStringMessage(int whatValue, String param) {
        String retValue = null;

        switch (whatValue) {
            // Codes 36 and 57 both answer with the banner visibility.
            case 36: // banner is shown
            case 57: {
                retValue = mChuanSJAd.bannerIsShown();
            }
            break;
            case 52: { // rewarded is loaded
                retValue = mChuanSJAd.rewardedIsLoaded();
            }
            break;
            case 102: { // banner width/height
                retValue = mChuanSJAd.getBannerWH();
            }
            break;
            case 105: { // reward device id
                retValue = DeviceUtils.getDeviceIdV2();
            }
            break;
            case 118: { // interstitial is loaded
                retValue = mChuanSJAd.interstitialIsLoaded();
            }
            break;
            case 136: {
                retValue = "Y";
            }
            break;
        }
        // A null result, whether from an unmatched code or from the executor returning null, falls
        // through to the parent's answer.
        if (retValue != null) {
            return retValue;
        }
        return super.onHandleRetStringMessage(whatValue, param);
    }

    @Override
    public void showChartboost(ChartboostLevel chartboostLevel) {
        // A null level shows nothing. Both loading levels and the picture level show an
        // interstitial, and any other level does nothing.
        if (chartboostLevel != null) {
            switch (chartboostLevel) {
                case LEVEL_LOADING_OUT_GAME:
                case LEVEL_LOADING_IN_GAME: {
                    mChuanSJAd.showInter();
                }
                break;
                case LEVEL_PICTURE: {
                    mChuanSJAd.showInter();
                }
                break;
            }
        }
    }
}
