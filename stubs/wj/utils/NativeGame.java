package wj.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's native side (C++ or Unity), which WJUtils reaches over JNI. It keeps
 * every call_cpp_back in order as "value,channel,what" and answers the game's own questions.
 */
public final class NativeGame {

    private static final List<String> sReceived = new ArrayList<>();
    private static boolean sV2 = true;
    private static boolean sUnity;

    static synchronized void call_cpp_back(int value, String channel, int what) {
        sReceived.add(value + "," + channel + "," + what);
    }

    static boolean nativeIsV2() {
        return sV2;
    }

    public static boolean isUnity() {
        return sUnity;
    }

    /** What the game got so far, oldest first. */
    public static synchronized List<String> received() {
        return new ArrayList<>(sReceived);
    }

    /** Plays a game that answers V2 (true) or not. */
    public static void setV2(boolean v2) {
        sV2 = v2;
    }

    /** Plays a Unity host (true) or a native one. */
    public static void setUnity(boolean unity) {
        sUnity = unity;
    }

    /** A fresh game: nothing received, V2, not Unity. */
    public static synchronized void reset() {
        sReceived.clear();
        sV2 = true;
        sUnity = false;
    }
}
