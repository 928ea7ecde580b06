/*
 * Reports when the build was made, read as a UTC timestamp from a build.properties resource beside
 * this class. It also reports the game activity's orientation as the manifest declares it, or else
 * the orientation it requested at run time.
 */
package com.fenvabex.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

import wj.utils.WJUtils;

public final class BuildConfigUtils {

    /**
     * The time this build was made, in ms, as the build wrote it into build.properties; 0 when
     * it can't be read.
     */
    public static long getBuildTime() {
        // With no leading slash the name is resolved in this class's package. A missing file
        // yields a null stream; load then throws, and the catch returns 0.
        try (InputStream in = BuildConfigUtils.class.getResourceAsStream("build.properties")) {
            Properties properties = new Properties();
            properties.load(in);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            // Without UTC the literal Z would be ignored and the time read in the device's zone.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(properties.getProperty("build.time")).getTime();
        } catch (Exception e) {
            LogUtils.E("build time unreadable: " + e);
            return 0;
        }
    }

    /**
     * The game activity's declared orientation, as ActivityInfo.SCREEN_ORIENTATION_* (0 =
     * landscape).
     */
    public static int getScreenOrientation() {
        Activity activity = WJUtils.getInstance().getActivity();
        try {
            return activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), 0).screenOrientation;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached when the package manager does not know the component.
            return activity.getRequestedOrientation();
        }
    }
}
