package com.jd.drone.share.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * 按引导类型显示新手引导，每种引导只显示一次
 */
public class NewbieGuideManager {
    private static final String SP_NAME = "newbie_guide";
    private static final String KEY_SHOWED = "showed_";

    private final Activity activity;
    private final int type;
    private final NewbieGuide newbieGuide;

    public NewbieGuideManager(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
        this.newbieGuide = new NewbieGuide(activity);
        newbieGuide.setHint(getHint(type));
    }

    /**
     * 该类型的引导是否还未显示过
     */
    public static boolean isNeverShowed(Activity activity, int type) {
        return !getPreferences(activity).getBoolean(KEY_SHOWED + type, false);
    }

    /**
     * @param shape NewbieGuide.SHAPE_CIRCLE 或 NewbieGuide.SHAPE_RECT
     */
    public NewbieGuideManager addView(View view, int shape) {
        newbieGuide.addHighLightView(view, shape);
        return this;
    }

    public void show() {
        showWithListener(0, null);
    }

    /**
     * @param delay 延迟显示的毫秒数
     */
    public void showWithListener(int delay, NewbieGuide.OnGuideChangedListener listener) {
        getPreferences(activity).edit().putBoolean(KEY_SHOWED + type, true).apply();
        newbieGuide.setOnGuideChangedListener(listener);
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                newbieGuide.show();
            }
        }, delay);
    }

    private static SharedPreferences getPreferences(Activity activity) {
        return activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String getHint(int type) {
        switch (type) {
            case 0:
                return "点击这里，对需求进行报价";
            case 3:
                return "点击这里，进入任务大厅查看需求";
            case 4:
                return "点击这里，发布您的需求";
            default:
                return null;
        }
    }
}
