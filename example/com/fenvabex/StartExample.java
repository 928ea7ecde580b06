package com.fenvabex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import com.fenvabex.changsjads.ChangSJAdsSplash;
import com.fenvabex.changsjads.R;
import com.fenvabex.jni.AdUtils;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import wj.utils.NativeGame;
import wj.utils.WJUtils;

/**
 * Starts the app under Robolectric as Android would (MyApplication, the launcher splash, then
 * AppActivity) and takes the game's part, a Unity host: sends the game's messages and prints what
 * it gets back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        // Android creates Picasso's provider when the process starts; Robolectric doesn't.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.fenvabex.changsjads.com.squareup.picasso");
        // Set before any activity exists, since AppActivity.isUnity answers from this process-wide
        // flag.
        NativeGame.setUnity(true);
        ActivityController<ChangSJAdsSplash> splash = Robolectric.buildActivity(ChangSJAdsSplash.class).setup();
        // Runs the splash's posted work for one simulated second before its button is read.
        idle();
        Button skip = splash.get().findViewById(R.id.bt_time);
        System.out.println("splash shows its ad, button: " + skip.getText());
        skip.performClick();
        // Under Robolectric the splash only records the start, so the game activity is built from
        // that intent by hand.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        System.out.println("splash opened " + next.getComponent().getClassName());

        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class, next).setup();
        // DeviceUtils.getDeviceIdV2 reads this setting, so the device id asked for later has a
        // value.
        Settings.Secure.putString(game.get().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c");
        idle();
        send(12, "0,0,-1");        // banner at the top
        ask(36, "");               // banner shown?
        ask(102, "");              // banner size
        ask(118, "");              // interstitial ready?
        send(31, "");              // interstitial
        // Must follow the send that shows the ad, because send idles and only then does the dialog
        // exist.
        closeDialog();
        ask(52, "");               // rewarded ready?
        send(51, "");              // rewarded video
        closeDialog();
        send(139, "0.5|||0.2|||600|||300"); // feed ad
        send(140, "");
        AdUtils.showChartboost(2);
        idle();
        ask(105, "");              // device id
        // Destroyed before reading received(), so callbacks made while pausing, stopping and
        // destroying are included.
        game.pause().stop().destroy();
        System.out.println("game got call_cpp_back (value,channel,what): " + NativeGame.received());
    }

    private static void send(int what, String param) {
        System.out.println("game sends " + what + " \"" + param + "\"");
        // sendMessage only posts; the idle that follows lets the main thread handle it before the
        // next step.
        WJUtils.sendMessage(what, param);
        idle();
    }

    private static void ask(int what, String param) {
        // Answered on this thread at once, so no idle is needed.
        System.out.println("game asks " + what + " -> " + WJUtils.getStringMessage(what, param));
    }

    private static void closeDialog() {
        System.out.println("player closes the ad");
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    private static void idle() {
        // Advances the main looper's clock one second, running every task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }
}
