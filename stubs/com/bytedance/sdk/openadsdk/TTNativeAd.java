package com.bytedance.sdk.openadsdk;

import android.view.View;

/** Stand-in for the ad SDK (not the real SDK): what a native ad's click callbacks see. */
public interface TTNativeAd {

    String getTitle();

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }
}
