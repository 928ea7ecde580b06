/*
 * Shows a full-screen splash ad, then moves on to the app's main activity. `onCreate` works out a
 * countdown length, starts loading the ad and sets a fallback `Handler` task for when no load
 * result arrives in time. The ad load callbacks, the countdown timer, the skip button and the SDK
 * interaction events all end in `gotoNextAct`. That method uses `canNext` as a two-step gate tied
 * to `onResume` and `onPause`, so the activity is only left while it is in the foreground.
 */
package com.fenvabex.changsjads;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.fenvabex.fm.ads.mg.AdManager;
import com.fenvabex.fm.ads.mg.AdParamInfo;
import com.fenvabex.utils.LogUtils;

public class ChangSJAdsSplash extends Activity {
    private Handler handler = new Handler();
    /**
     * Starts false. The first `gotoNextAct` call only sets it true, and `onPause` clears it again.
     */
    private boolean canNext ;
    private Button bt_time;
    private TTAdNative ttAdNative;
    private CountDownTimer timer;
    private ViewGroup container;
    private String jumpOverStr;
    /**
     * Stays 3000 ms only if reading the ad params throws.
     */
    private long timeOut = 3000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // An empty id or the literal "****" skips ads. This call only arms `canNext`, and the
        // `onResume` that follows does the actual navigation.
        if (TextUtils.isEmpty(ChanSJID.SPLASH_ID)||ChanSJID.SPLASH_ID.equals("****")){
            gotoNextAct();
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        try {
             AdParamInfo adParamInfo = AdManager.getAdParams();
            if (adParamInfo != null ) {
                // The configured value is in seconds, so a countdown of 5 gives `timeOut` = 5000
                // ms.
                timeOut = adParamInfo.getChannelManageInfo().getSplashCloseCountdown() * 1000;
            } else {
                timeOut = 5 * 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.D(timeOut+ "----");
        ChanSJAds.requestPermissionByTT(this);
        container = findViewById(R.id.lin_root);
        bt_time = findViewById(R.id.bt_time);
        // Raised within its parent so the ad view added later does not cover it.
        bt_time.bringToFront();
        jumpOverStr = "s | " + getString(R.string.jump_str);
        ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
        timer = new CountDownTimer(timeOut, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The division rounds down, so +1 shows whole seconds left. A first tick at about
                // 4999 ms reads "5" followed by `jumpOverStr`.
                bt_time.setText(millisUntilFinished/1000 + 1 + jumpOverStr);
            }

            @Override
            public void onFinish() {
                gotoNextAct();
            }
        };
        // 广告未在超时时间内加载时继续进入游戏
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.E("load splash more than 3 sec, next(). ");
                gotoNextAct();
            }
        }, timeOut);
        show();
        bt_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timer != null) {
                    timer.cancel();
                }
                gotoNextAct();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // At first launch this arms the gate. After returning from an ad click, it navigates if a
        // finish event already arrived while the activity was paused.
        gotoNextAct();
    }

    @Override
    public void onPause() {
        super.onPause();
        canNext = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the fallback task and the countdown so neither calls `gotoNextAct` after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Navigation happens on the second call after the last `onPause`. The `isFinishing` check
     * stops a second launch when several events fire close together.
     */
    private void gotoNextAct() {
        if(canNext) {
            try {
                if (isFinishing()) {
                    return;
                }
                // The target activity is looked up by name at run time. If it cannot be found, the
                // error is printed and the splash stays open.
                Intent intent = new Intent(this, Class.forName("com.fenvabex.AppActivity"));
                startActivity(intent);
                finish();
            } catch (ClassNotFoundException e) {
             e.printStackTrace();
            }
        }else canNext=true;
    }



    private void show() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ChanSJID.SPLASH_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.E("load splash error " + code + " > " + message);
                handler.removeCallbacksAndMessages(null);
                gotoNextAct();
            }

            @Override
            public void onTimeout() {
                LogUtils.E("load splash time out. ");
                handler.removeCallbacksAndMessages(null);
                gotoNextAct();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                LogUtils.E("tt splash loaded. ");
                handler.removeCallbacksAndMessages(null);
                if(ttSplashAd == null) {
                    LogUtils.E("tt splash ad is null. ");
                    gotoNextAct();
                    return;
                }
                // The ad view fills the container.
                View view = ttSplashAd.getSplashView();
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(view);
                // The SDK's own countdown is turned off, so `bt_time` and `timer` decide when the
                // splash ends.
                ttSplashAd.setNotAllowSdkCountdown();
                bt_time.setVisibility(View.VISIBLE);
                // Shows the full length, for example "5" for 5000 ms, before the first tick.
                bt_time.setText(String.valueOf(timeOut / 1000) + jumpOverStr);
                timer.start();
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.D("onAdclicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onAdSkip() {
                        gotoNextAct();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.D("onAdTimeOver");
                        gotoNextAct();
                    }
                });

            }
        },(int)timeOut);
    }
}
