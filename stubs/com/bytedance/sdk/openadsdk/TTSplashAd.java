package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK (not the real SDK): a splash ad. Once its view is on screen it reports
 * onAdShow and, unless setNotAllowSdkCountdown was called, onAdTimeOver after its own countdown;
 * the "×" mark skips.
 */
public final class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    private static final int INTERACTION_TYPE = 2;
    private static final long COUNTDOWN_MS = 5000L;

    private final Context context;
    private final AdSlot slot;
    private View view;
    private AdInteractionListener listener;
    private boolean notAllowSdkCountdown;

    TTSplashAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public View getSplashView() {
        if (view == null) {
            view = AdSupport.adView(context, slot, v -> {
                if (listener != null) {
                    listener.onAdClicked(v, INTERACTION_TYPE);
                }
            }, v -> {
                if (listener != null) {
                    listener.onAdSkip();
                }
            });
            // view.post runs once the view is attached to a window.
            view.post(this::onShown);
        }
        return view;
    }

    public void setNotAllowSdkCountdown() {
        notAllowSdkCountdown = true;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    private void onShown() {
        if (listener != null) {
            listener.onAdShow(view, INTERACTION_TYPE);
        }
        if (!notAllowSdkCountdown) {
            AdSupport.postDelayed(() -> {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }, COUNTDOWN_MS);
        }
    }
}
