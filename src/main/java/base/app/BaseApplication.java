package base.app;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 基础库的全局数据：应用的Context、主线程Handler、当前Activity和测试标记。
 * 由应用的Application（DroneApplication）在attachBaseContext和onCreate中调用。
 */
public class BaseApplication {
    private static Context baseContext;
    private static BaseApplication instance;

    private Handler handler;
    private boolean istest;
    private WeakReference<Activity> mCurrentActivity;

    public static synchronized BaseApplication getInstance() {
        if (instance == null) {
            instance = new BaseApplication();
        }
        return instance;
    }

    public static void attachBaseContext(Context base) {
        baseContext = base;
    }

    public static Context getBaseContext() {
        return baseContext;
    }

    public void init() {
        handler = new Handler(Looper.getMainLooper());
    }

    public Handler getHanlder() {
        return handler;
    }

    public boolean istest() {
        return istest;
    }

    public void setIstest(boolean istest) {
        this.istest = istest;
    }

    public Activity getmCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public void setmCurrentActivity(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }
}
