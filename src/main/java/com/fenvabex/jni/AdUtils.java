package com.fenvabex.jni;

/**
 * The game's way to ask for an ad at a level; the handler registered last, the running game's,
 * gets the request.
 */
public final class AdUtils {

    private static JNIAdHandler sHandler;

    public static void addAdJniListener(JNIAdHandler handler) {
        // Replaces any earlier handler; only one receives requests.
        sHandler = handler;
    }

    /**
     * Called by the game with the ordinal of a ChartboostLevel.
     */
    public static void showChartboost(int level) {
        // With no handler registered, the request is dropped.
        if (sHandler != null) {
            // The level is an ordinal: 2 is LEVEL_PICTURE. Anything outside 0..2 throws
            // ArrayIndexOutOfBoundsException.
            sHandler.showChartboost(ChartboostLevel.values()[level]);
        }
    }
}
