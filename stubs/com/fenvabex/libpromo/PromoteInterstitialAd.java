/*
 * isLoaded stays false until the posted connectivity check has run, so calling show() straight
 * after loadAd() does nothing; a successful show() clears mLoaded before the dialog opens.
 */
package com.fenvabex.libpromo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the maker's cross-promotion interstitial (an ad service, not rebuilt here). A load
 * succeeds later on the main thread when there is a network; show() opens a plain promo view in a
 * dialog. A tap is a click (and closes with click-close set); closing needs a new load.
 */
public class PromoteInterstitialAd {

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IPromoteAdListener mListener = new IPromoteAdListener.PromoteAdDefaultListener();
    private boolean mLoaded;
    private boolean mClickClose;

    public PromoteInterstitialAd(Activity activity) {
        mActivity = activity;
    }

    public void loadAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo info = ((ConnectivityManager) mActivity
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                mLoaded = info != null && info.isConnected();
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void setClickClose(boolean clickClose) {
        mClickClose = clickClose;
    }

    public void setPromoteAdListener(IPromoteAdListener listener) {
        mListener = listener;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        final Dialog dialog = new Dialog(mActivity);
        TextView promo = new TextView(mActivity);
        promo.setText("PROMO");
        promo.setTextColor(Color.WHITE);
        promo.setBackgroundColor(Color.rgb(0, 120, 60));
        promo.setGravity(Gravity.CENTER);
        promo.setMinimumWidth(600);
        promo.setMinimumHeight(400);
        promo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick();
                if (mClickClose) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(promo);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                mListener.onClose();
            }
        });
        dialog.show();
        mListener.onShown();
    }
}
