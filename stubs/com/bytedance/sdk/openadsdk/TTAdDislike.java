package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad SDK (not the real SDK): the dislike callback of express ads. */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);
        void onCancel();
    }
}
