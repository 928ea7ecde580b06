package com.fenvabex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
 * AppActivity) and takes the game's part: sends the game's messages and prints what it gets back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        // Android creates Picasso's provider when the process starts; Robolectric doesn't.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.fenvabex.changsjads.com.squareup.picasso");
        ActivityController<ChangSJAdsSplash> splash = Robolectric.buildActivity(ChangSJAdsSplash.class).setup();
        idle(1);
        Button skip = splash.get().findViewById(R.id.bt_time);
        System.out.println("splash button: " + skip.getText());
        skip.performClick();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        System.out.println("splash opened: " + next.getComponent().getClassName());

        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class, next).setup();
        idle(1);
        send(12, "0,0,-1");
        ask(36, "");
        ask(102, "");
        send(31, "");
        ask(118, "");
        ask(52, "");
        send(51, "");
        ShadowDialog.getLatestDialog().dismiss(); // the player closes the video
        idle(1);
        send(139, "0.5|||0.2|||600|||300");
        AdUtils.showChartboost(2);
        idle(1);
        ask(105, "");
        ask(136, "");
        game.pause().stop().destroy();
        System.out.println("game got: " + NativeGame.received());
    }

    private static void send(int what, String param) {
        WJUtils.sendMessage(what, param);
        idle(1);
        System.out.println("sent " + what + " \"" + param + "\"");
    }

    private static void ask(int what, String param) {
        System.out.println("asked " + what + " -> " + WJUtils.getStringMessage(what, param));
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }
}
