package wj.utils;

import android.app.Activity;

/**
 * The game's activity, as handed to WJUtils.start.
 */
public interface WJUtilsInterface {
    Activity getActivity();

    /**
     * True when the game is the Unity host.
     */
    boolean isUnity();
}
