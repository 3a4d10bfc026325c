package com.jd.drone.share.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * Activity 栈管理
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 关闭当前（最后加入的）Activity
     */
    public static void finishCurrentActivity() {
        removeFinished();
        if (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    public static void finishActivity(Activity activity) {
        activityStack.remove(activity);
        activity.finish();
    }

    /**
     * 关闭该类的所有 Activity
     */
    public static void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 当前 Activity 只保留一个实例：关闭同类的旧实例，返回是否有旧实例被关闭
     */
    public static boolean isSingleTask() {
        removeFinished();
        if (activityStack.isEmpty()) {
            return false;
        }
        Activity current = activityStack.lastElement();
        boolean closed = false;
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != current && activity.getClass().equals(current.getClass())) {
                finishActivity(activity);
                closed = true;
            }
        }
        return closed;
    }

    // 栈中不再保留已关闭的 Activity
    private static void removeFinished() {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.isFinishing() || activity.isDestroyed()) {
                iterator.remove();
            }
        }
    }
}
