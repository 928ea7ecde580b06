/*
 * Starts AppActivity and checks what message 51 shows and which strings the host receives. The
 * cases are a normal start, a game that isn't V2, a server answer with a free-effect countdown,
 * and a start without network.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import wj.utils.NativeGame;

/** Jobs 8 and 9: the rewarded video on message 51, and the game's question 52. */
public class RewardedTest extends GameTestBase {

    @Test
    public void videoShowsRewardsClosesAndReloads() {
        startGame();
        assertEquals("1", ask(52, ""));
        send(51, "");
        Dialog video = shownDialog();
        assertNotNull(video);
        assertEquals(Collections.singletonList("0,3,54"), received());

        dialogAd(video).performClick();
        video.dismiss();
        // idle(0) lets the dismiss reach the host; 52 answering "1" afterwards means a new video
        // is ready.
        idle(0);
        assertEquals(Arrays.asList("0,3,54", "0,3,122", "0,3,53", "0,3,55"), received());
        assertEquals("1", ask(52, ""));
    }

    @Test
    public void notV2GameGetsInterstitial() {
        NativeGame.setV2(false);
        NativeGame.setUnity(true);
        startGame();
        send(51, "");
        assertNotNull(shownDialog());
        assertEquals(Collections.singletonList("0,2,119"), received());
    }

    @Test
    public void freshBuildRewardsAtOnceWithoutVideo() {
        // With a countdown of 1, the reward strings arrive at once and no dialog opens.
        serverAnswer().setGetFreeEffectCountdown(1);
        startGame();
        send(51, "");
        assertNull(shownDialog());
        assertEquals(Arrays.asList("0,3,54", "0,3,53", "0,3,55"), received());
    }

    @Test
    public void nothingLoadedLoadsToastsAndShowsWhenLoaded() {
        setOnline(false);
        startGame();
        assertEquals("0", ask(52, ""));
        send(51, "");
        assertEquals("网络错误，请连接网络后重试。", ShadowToast.getTextOfLatestToast());
        assertNull(shownDialog());

        setOnline(true);
        // With the network back, one call both toasts and shows the video, since the load it
        // starts finishes within send's idle(0).
        send(51, "");
        assertEquals("正在获取...", ShadowToast.getTextOfLatestToast());
        assertNotNull(shownDialog());
        assertEquals(Collections.singletonList("0,3,54"), received());
    }
}
