package com.fenvabex.jni;

/**
 * Where in the game an ad is asked for.
 */
public enum ChartboostLevel {
    /**
     * The game sends these ordinals, so reordering changes which level a number means.
     */
    LEVEL_LOADING_OUT_GAME,
    LEVEL_LOADING_IN_GAME,
    LEVEL_PICTURE
}
