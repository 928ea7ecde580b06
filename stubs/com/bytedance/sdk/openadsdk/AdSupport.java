/*
 * Every ad here is a local blue block labelled "AD", and a video is a Dialog with no playback,
 * unlike the real SDK, which fetches and plays served ads.
 */
package com.bytedance.sdk.openadsdk;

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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

/** Stand-in for the ad SDK (not the real SDK): the plain ad view, the network check, the dialog. */
final class AdSupport {

    static final int NO_NETWORK = -1;
    static final String NO_NETWORK_MESSAGE = "no network";
    static final int AD_COLOR = 0xFF3F6FB5;

    private AdSupport() {
    }

    @SuppressWarnings("deprecation")
    static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    static void post(Runnable task) {
        postDelayed(task, 0);
    }

    static void postDelayed(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    /** A solid "AD" block sized to the slot (express size in dp, else image size in px). */
    static FrameLayout adView(Context context, AdSlot slot, View.OnClickListener onTap, View.OnClickListener onMark) {
        float density = context.getResources().getDisplayMetrics().density;
        boolean express = slot.expressWidth > 0 && slot.expressHeight > 0;
        // Express sizes win when both are above zero and are scaled from dp, so 300 dp at density
        // 2 gives 600 px; otherwise the image size is used as pixels.
        int width = express ? Math.round(slot.expressWidth * density) : slot.imageWidth;
        int height = express ? Math.round(slot.expressHeight * density) : slot.imageHeight;
        FrameLayout view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        TextView label = new TextView(context);
        label.setText("AD");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(AD_COLOR);
        view.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onTap != null) {
            view.setOnClickListener(onTap);
        }
        if (onMark != null) {
            TextView mark = new TextView(context);
            mark.setText("\u00d7");
            mark.setTextColor(Color.WHITE);
            mark.setPadding(Math.round(8 * density), 0, Math.round(8 * density), 0);
            mark.setOnClickListener(onMark);
            view.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return view;
    }

    /**
     * Shows a video ad in a dialog that fills the window: a tap is the bar click, the "×" mark
     * skips and closes, and closing reports the end, skipped or not.
     */
    static void showVideo(Activity activity, AdSlot slot, Runnable onBarClick, Runnable onSkip,
                          Consumer<Boolean> onEnd) {
        boolean[] skipped = {false};
        Dialog[] dialog = new Dialog[1];
        FrameLayout view = adView(activity, slot, v -> onBarClick.run(), v -> {
            skipped[0] = true;
            onSkip.run();
            dialog[0].dismiss();
        });
        // A video fills the window, whatever the slot's image size.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog[0] = showDialog(activity, view, d -> onEnd.accept(skipped[0]));
        dialog[0].getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    static Dialog showDialog(Activity activity, View view, DialogInterface.OnDismissListener onDismiss) {
        detach(view);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, view.getLayoutParams());
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
        return dialog;
    }

    static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
