package jd.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 基类通过EventBus发出的生命周期事件
 */
public class EventBusConstant {

    public static class OnCreatEvent {
        public int contextHashCode;
        public Activity actvity;
    }

    public static class OnStartEvent {
        public int contextHashCode;
    }

    public static class OnResumeEvent {
        public int contextHashCode;
        public Activity actvity;
    }

    public static class OnPauseEvent {
        public int contextHashCode;
        public Activity actvity;
    }

    public static class OnStopEvent {
        public int contextHashCode;
        public Activity actvity;
    }

    public static class OnDestroyEvent {
        public int contextHashCode;
        public Activity actvity;
    }

    public static class OnSaveEvent {
        public Bundle savedInstanceState;
    }

    public static class OnDispatchTouchEvent {
        public int contextHashCode;
        public MotionEvent motionEvent;
    }

    public static class OnDispatchKeyEvent {
        public int contextHashCode;
        public KeyEvent keyEvent;
    }

    public static class OnCreatFragmentEvent {
        public int contextHashCode;
        public Fragment fragment;
    }

    public static class OnStartFragmentEvent {
        public int contextHashCode;
        public Fragment fragment;
    }

    public static class OnResumeFragmentEvent {
        public int contextHashCode;
        public Fragment fragment;
    }

    public static class OnPauseFragmentEvent {
        public int contextHashCode;
        public Fragment fragment;
    }

    public static class OnStopFragmentEvent {
        public int contextHashCode;
        public Fragment fragment;
    }

    public static class OnDestroyFragmentEvent {
        public int contextHashCode;
        public Fragment fragment;
    }

    /** 主界面底部导航：type 0 隐藏，1 显示 */
    public static class OnMainActivityEvent {
        public int type;
    }
}
