package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad SDK (not the real SDK): one image of a feed ad. */
public final class TTImage {

    private final String imageUrl;

    TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isValid() {
        return imageUrl != null && !imageUrl.isEmpty();
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
