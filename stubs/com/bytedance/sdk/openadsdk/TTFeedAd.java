package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK (not the real SDK): a native feed ad whose images are the app's own
 * icon, a resource URL that loads with no network. The n-th ad handed out takes the n-th image
 * mode and interaction type in turn.
 */
public final class TTFeedAd implements TTNativeAd {

    private static final int[] IMAGE_MODES = {2, 3, 4, 5, 16};
    private static final int[] INTERACTION_TYPES = {2, 3, 4, 5};
    private static final int VIDEO_MODE = 5;
    private static final int GROUP_MODE = 4;

    private final Context context;
    private final AdSlot slot;
    private final int imageMode;
    private final int interactionType;
    private final List<TTImage> images = new ArrayList<>();
    private View adView;
    private Bitmap adLogo;
    private Activity downloadActivity;
    private TTAppDownloadListener downloadListener;

    TTFeedAd(Context context, AdSlot slot, int index) {
        this.context = context;
        this.slot = slot;
        imageMode = IMAGE_MODES[index % IMAGE_MODES.length];
        interactionType = INTERACTION_TYPES[index % INTERACTION_TYPES.length];
        String icon = "android.resource://" + context.getPackageName() + "/" + context.getApplicationInfo().icon;
        for (int i = 0; i < (imageMode == GROUP_MODE ? 3 : 1); i++) {
            images.add(new TTImage(icon));
        }
    }

    @Override
    public String getTitle() {
        return "AD " + slot.codeId;
    }

    public String getDescription() {
        return "Stand-in feed ad, image mode " + imageMode;
    }

    public int getImageMode() {
        return imageMode;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public List<TTImage> getImageList() {
        return images;
    }

    /** The video view, only for the video image mode. */
    public View getAdView() {
        if (imageMode != VIDEO_MODE) {
            return null;
        }
        if (adView == null) {
            adView = AdSupport.adView(context, slot, null, null);
        }
        return adView;
    }

    public Bitmap getAdLogo() {
        if (adLogo == null) {
            adLogo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
            adLogo.eraseColor(AdSupport.AD_COLOR);
        }
        return adLogo;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        // view.post runs once the view is attached to a window.
        container.post(() -> listener.onAdShow(this));
    }

    public void setActivityForDownloadApp(Activity activity) {
        downloadActivity = activity;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }
}
