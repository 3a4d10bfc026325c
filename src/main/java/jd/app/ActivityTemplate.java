/*
 * Turns activity lifecycle callbacks and input dispatches into EventBus events, so the base
 * activities share one implementation. Each static method builds the matching EventBusConstant
 * event, stamps it with the activity's hashCode so subscribers can tell which activity sent it,
 * and posts it. onCreate and onDestroy also bracket the activity's own bus registration. onCreate
 * and onStart record the current activity on BaseApplication, and onDestroy cancels the activity's
 * network requests and pending handler work.
 */
package jd.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

import base.app.BaseApplication;
import base.net.open.JDRequestManager;
import base.utils.DeviceInfoUtils;

import de.greenrobot.event.EventBus;

/**
 * fragment和activity模板类，处理天剑的activty相应的eventbus事件
 */
public class ActivityTemplate {

	public static void onResume(EventBus eventBus, final Activity actvity) {
		final EventBusConstant.OnResumeEvent onResumeEvent = new EventBusConstant.OnResumeEvent();
		onResumeEvent.contextHashCode = actvity.hashCode();
		onResumeEvent.actvity = actvity;
		eventBus.post(onResumeEvent);
	}

	public static void onPause(EventBus eventBus, final Activity actvity) {
		final EventBusConstant.OnPauseEvent onPauseEvent = new EventBusConstant.OnPauseEvent();
		onPauseEvent.contextHashCode = actvity.hashCode();
		onPauseEvent.actvity = actvity;
		eventBus.post(onPauseEvent);
	}

	public static void dispatchTouchEvent(EventBus eventBus, final MotionEvent motionEvent,
			final Activity activity) {
		// Input events carry the hash code and the raw event but leave the activity field unset.
		final EventBusConstant.OnDispatchTouchEvent event = new EventBusConstant.OnDispatchTouchEvent();
		event.contextHashCode = activity.hashCode();
		event.motionEvent = motionEvent;
		eventBus.post(event);
	}

	public static void dispatchKeyEvent(EventBus eventBus, final KeyEvent keyEvent, final Activity activity) {
		final EventBusConstant.OnDispatchKeyEvent event = new EventBusConstant.OnDispatchKeyEvent();
		event.contextHashCode = activity.hashCode();
		event.keyEvent = keyEvent;
		eventBus.post(event);
	}

	public static void onSaveInstanceState(EventBus eventBus, Bundle savedInstanceState) {
		// Unlike the other events, this one carries only the bundle and no contextHashCode.
		final EventBusConstant.OnSaveEvent onSaveEvent = new EventBusConstant.OnSaveEvent();
		onSaveEvent.savedInstanceState = savedInstanceState;
		eventBus.post(onSaveEvent);
	}

	public static void onStart(EventBus eventBus, final Activity activity) {
		// Recorded on start as well as on create, so returning to an activity from another one
		// makes it current again.
		BaseApplication.getInstance().setmCurrentActivity(activity);
		final EventBusConstant.OnStartEvent onStartEvent = new EventBusConstant.OnStartEvent();
		onStartEvent.contextHashCode = activity.hashCode();
		eventBus.post(onStartEvent);
	}

	public static void onStop(EventBus eventBus, final Activity actvity) {
		final EventBusConstant.OnStopEvent onStopEvent = new EventBusConstant.OnStopEvent();
		onStopEvent.contextHashCode = actvity.hashCode();
		onStopEvent.actvity = actvity;
		eventBus.post(onStopEvent);
	}

	public static void onDestroy(EventBus eventBus, final Activity actvity, Handler handler) {
		final EventBusConstant.OnDestroyEvent onDestroyEvent = new EventBusConstant.OnDestroyEvent();
		onDestroyEvent.contextHashCode = actvity.hashCode();
		onDestroyEvent.actvity = actvity;
		// Posted before the teardown below, so the activity is still registered when its own
		// destroy event goes out. Requests are cancelled under the activity's toString(), the same
		// value getRequestTag returns in the base classes.
		eventBus.post(onDestroyEvent);
		// 取消该activity的网络请求
		JDRequestManager.cancelAll(actvity.toString());
		//取消activity的注册
		eventBus.unregister(actvity);
		//清空handler runnable
		if(handler!=null){
			// A null token removes every pending callback and message, including the delayedInit
			// runnable if the activity is destroyed before its delay runs out.
			handler.removeCallbacksAndMessages(null);
		}
	}

	public static void onCreate(EventBus eventBus, final Activity actvity) {
		final EventBusConstant.OnCreatEvent onCreatEvent = new EventBusConstant.OnCreatEvent();
		onCreatEvent.contextHashCode = actvity.hashCode();
		onCreatEvent.actvity = actvity;
		// Posted before register below, so the activity itself is not yet a subscriber when its
		// own create event goes out.
		eventBus.post(onCreatEvent);

		BaseApplication.getInstance().setmCurrentActivity(actvity);
		//注册所有EventBus的订阅
		eventBus.register(actvity);
		//初始化系统信息
		DeviceInfoUtils.initSystemData(actvity);
	}

}
