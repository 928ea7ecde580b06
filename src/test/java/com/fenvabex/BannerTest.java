/*
 * Drives the banner through the game's messages on a started game activity: 12 shows it, with its
 * edge given in the param, and 13 hides it. Queries 36, 57 and 102 report whether it is shown and
 * its size. The banner is located by view position, so these tests depend on the layout order of
 * the content view.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;

import java.util.Collections;

/** Jobs 4 and 5: the banner on messages 12 and 13, and the game's questions about it. */
public class BannerTest extends GameTestBase {

    private ViewGroup banner() {
        ViewGroup content = game.get().findViewById(android.R.id.content);
        // Child 0 of the content view is the game's view set in onCreate, and the banner sits
        // first inside the view at index 1.
        return (ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
    }

    private int rule(int verb) {
        return ((RelativeLayout.LayoutParams) banner().getLayoutParams()).getRule(verb);
    }

    @Test
    public void showsAtTopOrBottomAndHides() {
        startGame();
        send(12, "0,0,-1");
        assertTrue(banner().isShown());
        // A last value of -1 aligns the banner to the top, 1 aligns it to the bottom, and moving
        // it clears the earlier rule, so getRule reads 0.
        assertEquals(RelativeLayout.TRUE, rule(RelativeLayout.ALIGN_PARENT_TOP));

        send(12, "0,0,1");
        assertEquals(0, rule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(RelativeLayout.TRUE, rule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        banner().getChildAt(0).performClick();
        assertEquals(Collections.singletonList("0,1,122"), received());

        send(13, "");
        assertFalse(banner().isShown());
    }

    @Test
    public void answersShownAndSize() {
        startGame();
        // 66 dp in px, rounded as dip2px does, for example 173 at density 2.625.
        int px66 = (int) (66 * game.get().getResources().getDisplayMetrics().density + 0.5f);
        assertEquals("N", ask(36, ""));
        assertEquals("{100," + px66 + "}", ask(102, ""));

        send(12, "0,0,-1");
        // Lets layout run so that getWidth holds a measured value before the size is asked.
        idle(100);
        assertEquals("Y", ask(36, ""));
        assertEquals("Y", ask(57, ""));
        assertEquals("{" + banner().getWidth() + "," + px66 + "}", ask(102, ""));
    }

    @Test
    public void emptyParamStillShows() {
        startGame();
        send(12, "");
        assertTrue(banner().isShown());
    }

    @Test
    public void closedBannerWaitsForItsInterval() throws InterruptedException {
        serverAnswer().setBanButtInterval(2);
        startGame();
        send(12, "0,0,-1");
        View closeMark = ((ViewGroup) banner().getChildAt(0)).getChildAt(1);
        closeMark.performClick();
        idle(1000);
        assertFalse(banner().isShown());

        send(12, "0,0,-1");
        assertFalse(banner().isShown());
        assertEquals("N", ask(36, ""));

        // With a 2 s interval, real time must pass, since sleeping does not advance the looper's
        // clock.
        Thread.sleep(2100);
        send(12, "0,0,-1");
        assertTrue(banner().isShown());
    }
}
