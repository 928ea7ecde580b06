/*
 * Starts AppActivity under different ad ids, server answers and test-tool settings. It then checks
 * which views join the content view, what the game's queries 36, 52, 118, 102, 105 and 136 answer,
 * and whether any dialog opens. It also checks how the test tool and the banner respond to the
 * activity's lifecycle. Tests that change ChanSJID's static ids put them back in a finally block,
 * because the ids outlive each test in the same process.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.provider.Settings;
import android.view.ViewGroup;

import com.fenvabex.changsjads.ChanSJID;
import com.fenvabex.fm.ads.mg.AdManager;
import com.fenvabex.jni.JNICNChannelHandler;
import com.fenvabex.libgametest.FenvabexGameTestServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 3, 10, 12, 13, 14 and 16: AppActivity starting the ad layer and the game's other calls. */
public class GameTest extends GameTestBase {

    private ViewGroup content() {
        return game.get().findViewById(android.R.id.content);
    }

    @Test
    public void startConnectsTestToolAndLoadsEveryUnit() {
        startGame();
        assertTrue(FenvabexGameTestServer.isConnected());
        // the game's view, the banner's frame, the express feed and the native feed
        assertEquals(4, content().getChildCount());
        assertEquals(1, ((ViewGroup) content().getChildAt(1)).getChildCount());
        assertEquals("1", ask(52, ""));
        assertEquals("1", ask(118, ""));
        send(12, "0,0,-1");
        assertEquals("Y", ask(36, ""));
    }

    @Test
    public void unitsWithoutIdStayOff() {
        String[] ids = {ChanSJID.BANNER_ID, ChanSJID.INTER_ID, ChanSJID.NATIVE_INTER_ID,
                ChanSJID.VIDEO_ID, ChanSJID.FEED_ADS, ChanSJID.FEED_NATIVE_ADS};
        try {
            // Both "****" and the empty string count as no id, and each is tried on a fresh
            // activity.
            for (String none : new String[]{"****", ""}) {
                ChanSJID.BANNER_ID = ChanSJID.INTER_ID = ChanSJID.NATIVE_INTER_ID = none;
                ChanSJID.VIDEO_ID = ChanSJID.FEED_ADS = ChanSJID.FEED_NATIVE_ADS = none;
                startGame();
                // With no ids, only two views join the content view: the game's view and an empty
                // banner frame, against four in a normal start.
                assertEquals(2, content().getChildCount());
                assertEquals(0, ((ViewGroup) content().getChildAt(1)).getChildCount());
                send(12, "0,0,-1");
                send(51, "");
                send(139, "0.5|||0.5|||100|||100");
                assertEquals("N", ask(36, ""));
                assertEquals("0", ask(52, ""));
                assertEquals("0", ask(118, ""));
                assertNull(shownDialog());
                // startGame overwrites the game field and tearDownHost only ends the activity it
                // holds, so each round ends its own activity before the next starts.
                game.pause().stop().destroy();
            }
        } finally {
            ChanSJID.BANNER_ID = ids[0];
            ChanSJID.INTER_ID = ids[1];
            ChanSJID.NATIVE_INTER_ID = ids[2];
            ChanSJID.VIDEO_ID = ids[3];
            ChanSJID.FEED_ADS = ids[4];
            ChanSJID.FEED_NATIVE_ADS = ids[5];
        }
    }

    @Test
    public void removeAllAdsStopsEveryAd() {
        startGame();
        send(12, "0,0,-1");
        send(35, "");
        // The banner frame's first child is a container whose own children are the banner views;
        // after message 35 it must be empty.
        assertEquals(0, ((ViewGroup) ((ViewGroup) content().getChildAt(1)).getChildAt(0)).getChildCount());
        assertEquals("N", ask(36, ""));
        assertEquals("0", ask(118, ""));
        assertEquals("0", ask(52, ""));
        assertEquals("{0,0}", ask(102, ""));
        // Four interstitial calls, then a rewarded call on 51, and still no dialog may open.
        for (int i = 0; i < 4; i++) {
            send(31, "");
        }
        send(51, "");
        assertNull(shownDialog());
    }

    @Test
    public void adParamsCanTurnAdsOff() {
        serverAnswer();
        // The flag is set on the answer AdManager already holds, and it must be set before
        // startGame so the start reads ads as closed.
        AdManager.getAdParams().getSdkManageInfo().setIfAdOpen(false);
        startGame();
        send(12, "0,0,-1");
        send(31, "");
        assertEquals("N", ask(36, ""));
        assertEquals("0", ask(118, ""));
        assertNull(shownDialog());
    }

    @Test
    public void answersDeviceIdAnd136() {
        startGame();
        // The id is written after the start, so the answer to 105 has to be read at the time of
        // asking.
        Settings.Secure.putString(game.get().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c");
        assertEquals("5f3a9c", ask(105, ""));
        assertEquals("Y", ask(136, ""));
    }

    @Test
    public void lifecycleReachesExecutorAndDestroyTearsDown() {
        startGame();
        send(12, "0,0,-1");
        game.pause().resume();
        // A result with null data is passed through to check that it doesn't throw.
        game.get().onActivityResult(1, Activity.RESULT_OK, null);
        game.pause().stop().destroy();
        assertFalse(FenvabexGameTestServer.isConnected());
        assertEquals(0, ((ViewGroup) ((ViewGroup) content().getChildAt(1)).getChildAt(0)).getChildCount());
    }

    @Test
    public void channelButtons() {
        startGame();
        assertEquals("N", JNICNChannelHandler.getInstance().enableRateButton());
        assertEquals("N", JNICNChannelHandler.getInstance().enableMoreGameButton());
    }

    @Test
    public void testToolShowsAdIdDialog() {
        // This must be set before startGame; tearDownHost turns it off again.
        FenvabexGameTestServer.setAdIdsDialog(true);
        startGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("id 列表", shadowOf(dialog).getTitle().toString());
        // Item 0 is the app id and item 6 the feed id; the rows between them are not checked here.
        assertEquals("app id ：5000001", shadowOf(dialog).getItems()[0].toString());
        assertEquals("feed id : 900000005", shadowOf(dialog).getItems()[6].toString());
    }
}
