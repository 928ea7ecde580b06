/*
 * Sets a server answer through noPromo, starts AppActivity, and calls interstitials by message, by
 * AdUtils.showChartboost or by asking 118. It tells a video from a native ad by the dialog's
 * layout width, and a promo by its "PROMO" text. With Unity mode on, the strings the host receives
 * are checked in order.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.fenvabex.changsjads.ChanSJID;
import com.fenvabex.fm.ads.mg.AdParamInfo;
import com.fenvabex.jni.AdUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import wj.utils.NativeGame;

/**
 * Jobs 6 and 7: interstitials on messages 31 and 135 and the game's showChartboost, and whether
 * one is ready. The cool-down runs on the wall clock and the show count is kept per process, so
 * each test sets its own interval and promo turn.
 */
public class InterstitialTest extends GameTestBase {

    /** Full-screen video ads fill the window. */
    private static boolean isVideo(Dialog dialog) {
        // AdSupport.showVideo gives the ad view a MATCH_PARENT width, which is what marks a video
        // here.
        return dialogAd(dialog).getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Uses the default server answer but sets the cool-down between interstitials to interval, and
     * turns the promo turn off with 0. The caller can still change the returned channel before
     * startGame reads it.
     */
    private static AdParamInfo.ChannelManageInfo noPromo(int interval) {
        AdParamInfo.ChannelManageInfo channel = serverAnswer();
        channel.setInterNatiInterval(interval);
        channel.setInterInterDisInterval(0);
        return channel;
    }

    @Test
    public void showsInterstitialAndTellsUnityHost() {
        noPromo(0);
        NativeGame.setUnity(true);
        startGame();
        // Calls with the parameters "1" and "2" must show nothing; only the empty parameter shows
        // an ad.
        send(31, "1");
        send(31, "2");
        assertNull(shownDialog());

        send(31, "");
        Dialog dialog = shownDialog();
        assertTrue(isVideo(dialog));
        dialogAd(dialog).performClick();
        dialog.dismiss();
        // Dialog hands its dismiss listener a message on the main looper, so the close is only
        // reported after the looper runs.
        idle(0);
        assertEquals(Arrays.asList("0,2,119", "0,2,122", "0,2,120"), received());

        send(135, "");
        assertNotNull(shownDialog());
        shownDialog().dismiss();
        idle(1000);
        for (int level = 0; level < 3; level++) {
            AdUtils.showChartboost(level);
            idle(0);
            assertNotNull(shownDialog());
            shownDialog().dismiss();
            idle(1000);
        }
    }

    @Test
    public void showChartboostReachesOnlyTheRunningGame() {
        noPromo(0);
        NativeGame.setUnity(true);
        startGame();
        // The first activity is destroyed before the second starts, so exactly one dialog and one
        // host string must follow.
        game.pause().stop().destroy();
        startGame();
        AdUtils.showChartboost(2);
        idle(0);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(Collections.singletonList("0,2,119"), received());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void videosShowLabelAndCloseMarkOnScreen() {
        noPromo(0);
        startGame();
        for (int what : new int[]{31, 51}) {
            send(what, "");
            ViewGroup ad = (ViewGroup) dialogAd(shownDialog());
            DisplayMetrics screen = ad.getResources().getDisplayMetrics();
            // Children 0 and 1 are the ad's label and "×" mark, built by AdSupport.adView. Each
            // must have a width and lie wholly inside a 640 by 360 dp landscape screen.
            for (int i = 0; i < 2; i++) {
                View child = ad.getChildAt(i);
                int[] at = new int[2];
                child.getLocationOnScreen(at);
                assertTrue(child.getWidth() > 0 && at[0] >= 0 && at[1] >= 0);
                assertTrue(at[0] + child.getWidth() <= screen.widthPixels);
                assertTrue(at[1] + child.getHeight() <= screen.heightPixels);
            }
            shownDialog().dismiss();
            idle(1000);
        }
    }

    @Test
    public void readyOnlyWhenLoadedAndOutOfCoolDown() throws InterruptedException {
        noPromo(2);
        // The cool-down counts from the last show in this process, which may be an earlier test's,
        // so the test first waits out its two seconds in real time.
        Thread.sleep(2100);
        startGame();
        assertEquals("1", ask(118, ""));
        send(31, "");
        shownDialog().dismiss();
        idle(1000);
        assertEquals("0", ask(118, ""));
        send(31, "");
        assertNull(shownDialog());

        Thread.sleep(2100);
        assertEquals("1", ask(118, ""));
        send(31, "");
        assertNotNull(shownDialog());
    }

    @Test
    public void followsPriorityAndFallsThrough() {
        noPromo(0).setInterOriginPriority("NATIVE|SDK_VIDEO");
        startGame();
        send(31, "");
        assertFalse(isVideo(shownDialog()));
        shownDialog().dismiss();
        game.pause().stop().destroy();

        String id = ChanSJID.INTER_ID;
        // With no video id, the default order "SDK_VIDEO|NATIVE" must fall through to the native
        // ad.
        ChanSJID.INTER_ID = "****";
        try {
            noPromo(0);
            startGame();
            send(31, "");
            assertFalse(isVideo(shownDialog()));
        } finally {
            ChanSJID.INTER_ID = id;
        }
    }

    @Test
    public void nativeLoadsAgainAfterAnEmptyAnswer() {
        noPromo(0).setInterOriginPriority("NATIVE");
        // The first native load gets no fill; five looper seconds later, a new load must have
        // succeeded.
        TTAdNative.setNoFill(true);
        startGame();
        TTAdNative.setNoFill(false);
        idle(5000);
        send(31, "");
        assertNotNull(shownDialog());
    }

    @Test
    public void everyNthCallIsThePromo() {
        // With a promo turn of 2, exactly one of two calls shows the promo, and both the show and
        // close strings still reach the host.
        noPromo(0).setInterInterDisInterval(2);
        NativeGame.setUnity(true);
        startGame();
        int promos = 0;
        for (int i = 0; i < 2; i++) {
            send(31, "");
            Dialog dialog = shownDialog();
            if (dialogAd(dialog) instanceof TextView && "PROMO".contentEquals(((TextView) dialogAd(dialog)).getText())) {
                promos++;
            }
            dialog.dismiss();
            idle(1000);
        }
        assertEquals(1, promos);
        assertTrue(received().containsAll(Arrays.asList("0,2,119", "0,2,120")));
    }
}
