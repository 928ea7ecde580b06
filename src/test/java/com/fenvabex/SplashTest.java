/*
 * Launches ChangSJAdsSplash on its own and checks the ad it puts in lin_root and the seconds on
 * its bt_time button. It also checks when it starts AppActivity: on skip, when the count ends, at
 * once on a load error or a missing id, and only after resume when the count ends while paused.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenvabex.changsjads.ChanSJID;
import com.fenvabex.changsjads.ChangSJAdsSplash;
import com.fenvabex.changsjads.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 2: the launcher's splash ad, its count and the way on to the game. */
public class SplashTest extends GameTestBase {

    private ActivityController<ChangSJAdsSplash> splash;

    private ChangSJAdsSplash launch() {
        splash = Robolectric.buildActivity(ChangSJAdsSplash.class).setup();
        return splash.get();
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so a second call sees only
     * a later start; zeroCountdownTimesOutToGameOnce relies on that.
     */
    private String opened() {
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private int count() {
        String label = ((Button) splash.get().findViewById(R.id.bt_time)).getText().toString();
        // For a label of "5s | 跳过" this returns 5.
        assertTrue(label, label.matches("\\d+s \\| 跳过"));
        return Integer.parseInt(label.substring(0, label.indexOf('s')));
    }

    @Test
    public void showsAdCountsAndSkipOpensGame() {
        ChangSJAdsSplash activity = launch();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.lin_root)).getChildCount());
        View skip = activity.findViewById(R.id.bt_time);
        assertEquals(View.VISIBLE, skip.getVisibility());
        int first = count();
        // 1.5 s of looper time takes exactly one second off the count.
        idle(1500);
        assertEquals(first - 1, count());
        assertNull(opened());

        skip.performClick();
        assertEquals(AppActivity.class.getName(), opened());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void endOfDefaultFiveSecondCountOpensGame() {
        launch();
        // No server answer means a five-second count: nothing at 4.8 s, and the game by 5.2 s.
        idle(4800);
        assertNull(opened());
        idle(400);
        assertEquals(AppActivity.class.getName(), opened());
    }

    @Test
    public void serverCountdownSetsTheCount() {
        serverAnswer().setSplashCloseCountdown(2);
        launch();
        // A countdown of 2 opens the game between 1.8 s and 2.2 s.
        idle(1800);
        assertNull(opened());
        idle(400);
        assertEquals(AppActivity.class.getName(), opened());
    }

    @Test
    public void zeroCountdownTimesOutToGameOnce() {
        // serverAnswer sets no splash countdown, so the game must open within 100 ms, and only
        // once.
        serverAnswer();
        launch();
        idle(100);
        assertEquals(AppActivity.class.getName(), opened());
        assertNull(opened());
    }

    @Test
    public void loadErrorOpensGame() {
        setOnline(false);
        ChangSJAdsSplash activity = launch();
        assertEquals(AppActivity.class.getName(), opened());
        // On a load error, no ad view is added to lin_root.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.lin_root)).getChildCount());
    }

    @Test
    public void noIdOpensGameAtOnce() {
        String id = ChanSJID.SPLASH_ID;
        try {
            for (String none : new String[] {"****", ""}) {
                ChanSJID.SPLASH_ID = none;
                launch();
                assertEquals(none, AppActivity.class.getName(), opened());
            }
        } finally {
            ChanSJID.SPLASH_ID = id;
        }
    }

    @Test
    public void countEndingWhilePausedWaitsForResume() {
        launch();
        splash.pause();
        // Six seconds pass the default five-second end while paused; the game opens on resume.
        idle(6000);
        assertNull(opened());
        splash.resume();
        assertEquals(AppActivity.class.getName(), opened());
    }
}
