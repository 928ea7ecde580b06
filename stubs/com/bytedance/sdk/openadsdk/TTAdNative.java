package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Stand-in for the ad SDK (not the real SDK): loads answer later on the main looper, with
 * onError when the device is offline, else with the ads asked for, or with none while the server
 * has no fill.
 */
public class TTAdNative {

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    /** Counts answered feed loads, so successive loads step through the image modes. */
    private static int feedLoads;
    private static boolean noFill;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** While set, express and feed loads answer with an empty list. */
    public static void setNoFill(boolean noFill) {
        TTAdNative.noFill = noFill;
    }

    /** A timeout of 0 or less can never be met, so the answer is onTimeout. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        answer(listener::onError, () -> {
            if (timeout <= 0) {
                listener.onTimeout();
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context, slot));
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(listener::onError, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(listener::onError, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot));
            listener.onFullScreenVideoCached();
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(listener::onError, () -> {
            int first = feedLoads++;
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < (noFill ? 0 : slot.adCount); i++) {
                ads.add(new TTFeedAd(context, slot, first + i));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        answer(listener::onError, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < (noFill ? 0 : slot.adCount); i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    private void answer(BiConsumer<Integer, String> onError, Runnable deliver) {
        AdSupport.post(() -> {
            if (AdSupport.isOnline(context)) {
                deliver.run();
            } else {
                onError.accept(AdSupport.NO_NETWORK, AdSupport.NO_NETWORK_MESSAGE);
            }
        });
    }
}
