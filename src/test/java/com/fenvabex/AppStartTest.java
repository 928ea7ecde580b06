/*
 * Checks, through Robolectric's ShadowLog, what MyApplication leaves in the log at start: the ad
 * SDK's init line, its version line, the analytics log's init only when its meta-data flag and id
 * allow it, and the register and purchase events. Meta-data is edited in place on the shadowed
 * package info, and then onCreate or init runs again to show the effect.
 */
package com.fenvabex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.fenvabex.libtoutiaolog.LBTouTiaoLog;
import com.fenvabex.toutiaoortap.MyApplication;
import com.fenvabex.utils.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1 and 15: Android creating MyApplication, and the game's analytics events. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Robolectric creates the manifest's application before each test, and this cast requires that
     * application to be MyApplication.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    private Bundle metaData() {
        // This is the package's live meta-data Bundle, so a putString here changes what later
        // reads of the meta-data return.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startInitialisesAdSdkAndLog() {
        assertTrue(logged("TTAdSdk", "init appId=5000001 appName=Fenvabex Game"));
        assertTrue(logged(LogUtils.TAG, "TTSdkVersion: "));
        assertTrue(MyApplication.isEnableToutiaoLog());
        assertTrue(logged("AppLog", "init aid=100001 name=Fenvabex Game"));
    }

    @Test
    public void logFlagOtherThanTrueLeavesLogOff() {
        // Both a wrong word and a missing value must leave the log off.
        for (String flag : new String[]{"yes", null}) {
            metaData().putString("mlfx_enable_toutiaolog", flag);
            // Clearing first keeps the log line from the start-up before the test from passing the
            // check.
            ShadowLog.clear();
            app.onCreate();
            assertFalse(MyApplication.isEnableToutiaoLog());
            assertFalse(logged("AppLog", "init"));
        }
    }

    @Test
    public void unconfiguredLogIdNeverStartsLog() {
        // A masked placeholder and an empty id must both stop init from logging.
        for (String id : new String[]{"****", ""}) {
            metaData().putString("toutiao_log_appid", id);
            ShadowLog.clear();
            LBTouTiaoLog.init(app);
            assertFalse(logged("AppLog", "init"));
        }
    }

    @Test
    public void reportsRegisterAndPurchase() {
        LBTouTiaoLog.setRegister("phone", true);
        LBTouTiaoLog.setPurchase(true, 1999);
        assertTrue(logged("AppLog", "aid=100001 event=register method=phone is_success=true"));
        assertTrue(logged("AppLog", "event=purchase"));
        assertTrue(logged("AppLog", "is_success=true currency_amount=19"));
    }
}
