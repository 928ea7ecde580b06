package com.fenvabex.jni;

/**
 * Receives the game's requests to show an ad at a level.
 */
public interface JNIAdHandler {
    /**
     * Gets the level already mapped from the game's ordinal.
     */
    void showChartboost(ChartboostLevel chartboostLevel);
}
