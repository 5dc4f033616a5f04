package base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import utils.ActivityTracker;

/**
 * Application base that keeps the application context and a main-thread Handler for code that has
 * no Context of its own. It touches no SDK module, because those need LanrevanUtils.withConfig
 * first.
 */
public class AppContextHolder extends Application {

    public static Context appContext;
    public static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        registerActivityLifecycleCallbacks(ActivityTracker.instance);
    }
}
