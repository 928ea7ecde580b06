package com.fenvabex.fm.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * The running activity's ViewGroups that ad views are added to.
 */
public final class AdUtils {

    /** The activity's content view, a FrameLayout. */
    public static ViewGroup getActivityRootViewGroup(Activity activity) {
        // The FrameLayout that setContentView fills; ad views added here sit over the game's view.
        return activity.findViewById(android.R.id.content);
    }

    /** A RelativeLayout over the whole content view, so a banner can take its rules. */
    public static ViewGroup getActivityViewFrame(Activity activity) {
        // Each call adds another frame. BannerTest expects the banner's frame at content child 1,
        // right after the game view.
        RelativeLayout frame = new RelativeLayout(activity);
        getActivityRootViewGroup(activity).addView(frame, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }
}
