package com.fenvabex.jni;

/**
 * Answers the game's questions about the channel's buttons ("Y"/"N"); the game asks the handler
 * registered with setInstance.
 */
public abstract class JNICNChannelHandler {

    private static JNICNChannelHandler sInstance;

    public static void setInstance(JNICNChannelHandler handler) {
        // Replaces any earlier handler; getInstance is null until this is called.
        sInstance = handler;
    }

    public static JNICNChannelHandler getInstance() {
        return sInstance;
    }

    /**
     * Answers "Y" or "N".
     */
    public abstract String enableRateButton();

    public abstract String enableMoreGameButton();
}
