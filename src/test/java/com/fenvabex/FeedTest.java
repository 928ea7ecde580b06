/*
 * Starts AppActivity, drives the native feed with messages 139 and 140, and checks the frame at
 * index 3 of the activity's content view: its placement, visibility, image, title, and the strings
 * a Unity host receives. Placement parameters are four fields split by "|||": the horizontal and
 * vertical centre as fractions of the screen, then the width and height in pixels.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvabex.changsjads.ChanSJID;
import com.fenvabex.changsjads.R;

import org.junit.Test;

import java.util.Arrays;

import wj.utils.NativeGame;

/** Job 11: the native feed ad on messages 139 and 140. */
public class FeedTest extends GameTestBase {

    /**
     * Centre at half the width and a fifth of the height, 600 by 300 px. On a 1080 by 1920 screen
     * the test expects a left margin of 540 − 300 = 240 and a bottom margin of 384 − 150 = 234.
     */
    private static final String PLACE = "0.5|||0.2|||600|||300";

    private ViewGroup content() {
        return game.get().findViewById(android.R.id.content);
    }

    private FrameLayout feed() {
        return (FrameLayout) content().getChildAt(3);
    }

    @Test
    public void showsAtPlaceAndSizeIgnoresSecondShowHidesAndReloads() {
        startGame();
        send(139, PLACE);
        assertEquals(View.VISIBLE, feed().getVisibility());
        assertEquals(1, feed().getChildCount());
        DisplayMetrics screen = game.get().getResources().getDisplayMetrics();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) feed().getLayoutParams();
        assertEquals(600, lp.width);
        assertEquals(300, lp.height);
        assertEquals(Gravity.BOTTOM, lp.gravity);
        // The margins put the frame's centre, not its corner, at the given point, so half the
        // width and half the height are taken off.
        assertEquals((int) (0.5 * screen.widthPixels) - 300, lp.leftMargin);
        assertEquals((int) (0.2 * screen.heightPixels) - 150, lp.bottomMargin);

        // A second show while the feed is up must leave the first layout in place.
        send(139, "0.1|||0.1|||100|||100");
        assertEquals(600, feed().getLayoutParams().width);

        send(140, "");
        assertEquals(View.GONE, feed().getVisibility());
        assertEquals(1, feed().getChildCount());
    }

    @Test
    public void imageIsDeliveredByPicasso() throws InterruptedException {
        startGame();
        send(139, PLACE);
        ImageView image = feed().findViewById(R.id.fenvabex_ads_native_mediaview_layout);
        // Picasso decodes on a background thread and posts the bitmap to the main looper, so each
        // round sleeps in real time and then runs the looper. The loop gives up after 100 rounds,
        // about five seconds.
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void unityGetsShowClickAndHide() {
        NativeGame.setUnity(true);
        startGame();
        send(139, PLACE);
        feed().getChildAt(0).performClick();
        send(140, "");
        assertEquals(Arrays.asList("0,,141", "0,6,122", "0,,142"), received());
    }

    @Test
    public void emptyParamDoesNotCrash() {
        startGame();
        send(139, "");
        send(140, "");
        assertEquals(View.GONE, feed().getVisibility());
    }

    @Test
    public void everyImageModeFillsItsLayout() {
        startGame();
        for (int i = 0; i < 5; i++) {
            send(139, PLACE);
            TextView title = feed().findViewById(R.id.fenvabex_ads_native_title);
            assertEquals("AD " + ChanSJID.FEED_NATIVE_ADS, title.getText().toString());
            send(140, "");
        }
    }
}
