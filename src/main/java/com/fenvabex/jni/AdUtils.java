package com.fenvabex.jni;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's way to ask for an ad at a level; the handler registered last, the running game's,
 * gets the request.
 */
public final class AdUtils {

    private static final List<JNIAdHandler> sHandlers = new ArrayList<>();

    public static void addAdJniListener(JNIAdHandler handler) {
        sHandlers.clear();
        sHandlers.add(handler);
    }

    /**
     * Called by the game with the ordinal of a ChartboostLevel.
     */
    public static void showChartboost(int level) {
        for (JNIAdHandler handler : sHandlers) {
            handler.showChartboost(ChartboostLevel.values()[level]);
        }
    }
}
