/*
 * Base AppCompatActivity with the same lifecycle forwarding to ActivityTemplate as BaseActivity,
 * plus touch and key dispatches posted as bus events. Unlike BaseActivity, it does not force
 * portrait and calls super.onCreate before the software-layer switch. It also has no isDestroyed
 * flag or getEventBus accessor. onCreate must run first, since it sets eventBus and mContext for
 * all later callbacks and schedules delayedInit 500 ms later on mHandler.
 */
package jd.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import base.utils.EventBusManager;

import de.greenrobot.event.EventBus;

/**
 * 基础activity类
 */
public class BaseAppCompatFragmentActivity extends AppCompatActivity {
	protected Activity mContext;
	protected Handler mHandler = new MyHandle(this); // 主线程更新界面用
	private final int delay = 500;// 延迟初始化时间
	protected EventBus eventBus;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		eventBus = EventBusManager.getInstance();
		mContext = this;
		super.onCreate(savedInstanceState);
		// API 18 and lower draw the decor view in software.
		if (getSDKVersionNumber() <= 18) {
			// 旧系统使用软件绘制
			getWindow().getDecorView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		ActivityTemplate.onCreate(eventBus, mContext);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				delayedInit();
			}
		}, delay);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		ActivityTemplate.onSaveInstanceState(eventBus, outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		ActivityTemplate.onStart(eventBus, mContext);
		super.onStart();
	}

	@Override
	protected void onStop() {
		ActivityTemplate.onStop(eventBus, mContext);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Also removes everything queued on mHandler, so a delayedInit still waiting out its 500
		// ms never runs.
		ActivityTemplate.onDestroy(eventBus, mContext, mHandler);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		ActivityTemplate.onResume(eventBus, mContext);
		super.onResume();
	}

	@Override
	protected void onPause() {
		ActivityTemplate.onPause(eventBus, mContext);
		super.onPause();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Posted before super, so subscribers see every touch even when a view consumes it; the
		// return value is left to the framework.
		ActivityTemplate.dispatchTouchEvent(eventBus, ev, mContext);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		ActivityTemplate.dispatchKeyEvent(eventBus, event, mContext);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Needed so EventBus registration in onCreate finds a subscriber method; override it to handle
	 * OnEvent.
	 */
	public void onEvent(OnEvent oe) {

	}

	public void post(Runnable r) {
		mHandler.post(r);
	}

	public void postDelayed(Runnable r, long delayed) {
		mHandler.postDelayed(r, delayed);
	}

	/**
	 * 延迟初始化，将费时的在init方法中执行
	 */
	public void delayedInit() {

	}

	protected String getRequestTag() {
		return this.toString();
	}

	private int getSDKVersionNumber() {
		int sdkVersion;
		try {
			sdkVersion = Build.VERSION.SDK_INT;
		} catch (NumberFormatException e) {
			sdkVersion = 0;
		}
		return sdkVersion;
	}
}
