package wj.utils;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the static utils.
 */
public class BaseApplication extends Application {

    private static Context sContext;

    public static Context getContext() {
        // Null until onCreate has run.
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context, so no activity is held by this static field.
        sContext = getApplicationContext();
    }
}
