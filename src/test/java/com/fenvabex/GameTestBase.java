package com.fenvabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.fenvabex.fm.ads.mg.AdManager;
import com.fenvabex.fm.ads.mg.AdParamInfo;
import com.fenvabex.libgametest.FenvabexGameTestServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import wj.utils.NativeGame;
import wj.utils.WJUtils;

/**
 * Runs the app as Android and the game would: AppActivity started, the game's messages sent
 * through WJUtils, answers read where the game or the player sees them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected ActivityController<AppActivity> game;

    @Before
    public void setUpHost() {
        // Android creates Picasso's provider when the process starts; Robolectric doesn't.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.fenvabex.changsjads.com.squareup.picasso");
        // NativeGame keeps static state that tests set (setUnity, setV2), so reset it before each
        // test.
        NativeGame.reset();
    }

    @After
    public void tearDownHost() {
        // Skip this if the test already destroyed the game itself.
        if (game != null && !game.get().isDestroyed()) {
            game.pause().stop().destroy();
        }
        // AdManager and the stubs keep static state; clear it so the next test starts from the
        // defaults.
        AdManager.setServerAnswer(null);
        AdManager.init();
        FenvabexGameTestServer.setAdIdsDialog(false);
        TTAdNative.setNoFill(false);
    }

    /** Starts the game's activity and lets its ads load. */
    protected AppActivity startGame() {
        game = Robolectric.buildActivity(AppActivity.class).setup();
        // A second of main-looper time lets the stub SDK's posted loads run.
        idle(1000);
        return game.get();
    }

    /** The ad-config server's answer for the next start, as the defaults with ads open. */
    protected static AdParamInfo.ChannelManageInfo serverAnswer() {
        AdParamInfo.ChannelManageInfo channel = new AdParamInfo.ChannelManageInfo();
        channel.setInterOriginPriority("SDK_VIDEO|NATIVE");
        channel.setInterNatiInterval(45);
        channel.setInterInterDisInterval(4);
        AdParamInfo.SDKManageInfo sdk = new AdParamInfo.SDKManageInfo();
        sdk.setIfAdOpen(true);
        AdParamInfo info = new AdParamInfo();
        info.setChannelManageInfo(channel);
        info.setSdkManageInfo(sdk);
        AdManager.setServerAnswer(info);
        // Init after setting the answer so AdManager starts from it.
        AdManager.init();
        return channel;
    }

    protected static void send(int what, String param) {
        WJUtils.sendMessage(what, param);
        // Run posted work so the message's effects are visible on return; ask does not idle.
        idle(0);
    }

    protected static String ask(int what, String param) {
        return WJUtils.getStringMessage(what, param);
    }

    protected static List<String> received() {
        return NativeGame.received();
    }

    protected static void idle(long millis) {
        // Robolectric's main looper only moves when idled, so posted delays run here, not on the
        // wall clock.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null means no active network, which the code under test reads as offline.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** The dialog on screen last opened, or null. */
    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so also check that it is showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The ad or promo view a dialog shows. */
    protected static View dialogAd(Dialog dialog) {
        // The ad view is the first child of the dialog's content.
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }
}
