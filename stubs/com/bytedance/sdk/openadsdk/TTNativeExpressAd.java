/*
 * onAdShow is reported at most once per ad, guarded by shown, from whichever comes first of the
 * view's attach post and showInteractionExpressAd; if no listener is set at that moment, shown
 * stays false and a later trigger can still report it.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the ad SDK (not the real SDK): an express (template) ad. render() answers later,
 * failing while offline; the "×" mark closes the interstitial dialog, else shows the dislike
 * dialog, else reports the first filter word as disliked. After destroy() nothing calls back.
 */
public final class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    /** Opens a page, never a download. */
    private static final int INTERACTION_TYPE = 2;

    private final Context context;
    private final AdSlot slot;
    private final List<FilterWord> filterWords = Arrays.asList(
            new FilterWord("Not interested"), new FilterWord("Seen it too often"), new FilterWord("Low quality"));
    private View view;
    private Dialog dialog;
    private boolean shown;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTDislikeDialogAbstract dislikeDialog;
    private Activity dislikeActivity;
    private TTAppDownloadListener downloadListener;
    private int slideIntervalTime;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * The interval is only stored; this stub never rotates the banner, unlike the SDK, which
     * changes ads at this interval.
     */
    public void setSlideIntervalTime(int intervalMs) {
        slideIntervalTime = intervalMs;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    public void render() {
        AdSupport.post(() -> {
            if (listener == null) {
                return;
            }
            if (AdSupport.isOnline(context)) {
                listener.onRenderSuccess(getView(), slot.expressWidth, slot.expressHeight);
            } else {
                listener.onRenderFail(getView(), AdSupport.NO_NETWORK_MESSAGE, AdSupport.NO_NETWORK);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        dialog = AdSupport.showDialog(activity, getView(), d -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        onShown();
    }

    public void destroy() {
        listener = null;
        dislikeCallback = null;
        AdSupport.detach(view);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private View getView() {
        if (view == null) {
            view = AdSupport.adView(context, slot, v -> {
                if (listener != null) {
                    listener.onAdClicked(v, INTERACTION_TYPE);
                }
            }, v -> onMark());
            // view.post runs once the view is attached to a window.
            view.post(this::onShown);
        }
        return view;
    }

    private void onShown() {
        if (!shown && listener != null) {
            shown = true;
            listener.onAdShow(view, INTERACTION_TYPE);
        }
    }

    private void onMark() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else if (dislikeDialog != null) {
            dislikeDialog.show();
        } else if (dislikeCallback != null) {
            dislikeCallback.onSelected(0, filterWords.get(0).getName());
        }
    }
}
