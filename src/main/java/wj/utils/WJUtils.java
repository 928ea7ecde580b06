/*
 * One instance, set by start, carries the game's traffic. sendMessage posts to a main-looper
 * Handler whose callback gives each Message to onHandleMessage, while getStringMessage calls
 * onHandleRetStringMessage at once on the caller's thread. Both static entry points read sInstance
 * and its handler with no null check, so start must run first. Subclasses supply the platform
 * parts and the onActivity* hooks, which the registered lifecycle callbacks drive.
 */
package wj.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/**
 * The game's bridge to the platform. The game sends messages (what, param) through sendMessage,
 * which reach onHandleMessage on the main thread, and asks for strings through getStringMessage;
 * answers go back to the game through call_cpp_back.
 */
public abstract class WJUtils {

    /**
     * Holds the last instance that called start; of the static readers, only isMoreGameAvailable
     * allows it to be null.
     */
    private static WJUtils sInstance;
    private WJUtilsInterface mInterface;
    private Handler mHandler;

    /**
     * Nothing happens on created because start calls onActivityCreate itself.
     */
    private final Application.ActivityLifecycleCallbacks mLifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            onActivityStart();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            onActivityResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            onActivityPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            onActivityStop();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            onDestroy();
        }
    };

    public static WJUtils getInstance() {
        return sInstance;
    }

    public WJUtilsInterface getInterface() {
        return mInterface;
    }

    public Activity getActivity() {
        return mInterface.getActivity();
    }

    /**
     * Called from the game activity's onCreate; the activity's later states reach the
     * onActivity* hooks, and its destruction reaches onDestroy.
     */
    public void start(WJUtilsInterface in) {
        sInstance = this;
        mInterface = in;
        // If onHandleMessage returns false, as the base does, the message goes on to the Handler's
        // own handleMessage, which does nothing here.
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return onHandleMessage(msg);
            }
        });
        // getActivity reads the interface through mInterface, so mInterface must be assigned
        // before this line.
        getActivity().registerActivityLifecycleCallbacks(mLifecycle);
        // Runs after the handler exists, so messages sent from onActivityCreate are already
        // delivered.
        onActivityCreate();
    }

    public void onDestroy() {
        getActivity().unregisterActivityLifecycleCallbacks(mLifecycle);
    }

    /**
     * The game's message: handled later on the main thread, with param under "param".
     */
    public static void sendMessage(int what, String param) {
        // The param travels in the message's data Bundle, and sendToTarget only queues it. For
        // example, send(12, "0,0,-1") is handled on the main thread after the caller returns.
        Message msg = sInstance.mHandler.obtainMessage(what);
        msg.getData().putString("param", param);
        msg.sendToTarget();
    }

    /**
     * The game's query: answered at once, null when nothing handles it.
     */
    public static String getStringMessage(int what, String param) {
        // A subclass that does not override onHandleRetStringMessage answers every query with
        // null.
        return sInstance.onHandleRetStringMessage(what, param);
    }

    public static void call_cpp_back(int value, String channel, int what) {
        NativeGame.call_cpp_back(value, channel, what);
    }

    public static boolean nativeIsV2() {
        return NativeGame.nativeIsV2();
    }

    public static boolean isMoreGameAvailable() {
        // Returns false before start runs, or when the subclass gives a null or empty more-game
        // URL.
        return sInstance != null && !TextUtils.isEmpty(sInstance.getPlatformMoreGameUrl());
    }

    protected boolean onHandleMessage(Message msg) {
        return false;
    }

    protected String onHandleRetStringMessage(int whatValue, String param) {
        return null;
    }

    public abstract void extractObbFile();

    protected abstract String getPlatformMoreGameUrl();

    public abstract String getPlatformName();

    public abstract String getStoreName();

    protected abstract boolean canExitGame();

    public abstract void registerNotification();

    public abstract void registerIap();

    public abstract void unRegisterIap();

    protected abstract void requestIap(String productId);

    protected abstract void onActivityCreate();

    protected abstract void onActivityStart();

    protected abstract void onActivityResume();

    protected abstract void onActivityPause();

    protected abstract void onActivityStop();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
