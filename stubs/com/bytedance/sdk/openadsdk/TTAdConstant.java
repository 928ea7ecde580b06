package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad SDK (not the real SDK): the constants the ad layer uses. */
public final class TTAdConstant {

    public static final int TITLE_BAR_THEME_DARK = 1;
    public static final int NETWORK_STATE_3G = 1;
    public static final int NETWORK_STATE_WIFI = 2;
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
