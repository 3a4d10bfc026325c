/*
 * Splash screen that starts the frame loader, runs an update check through UpdateServer, and ticks
 * a handler every 200 ms to decide when to open the "main" route. Ticks are counted: nothing is
 * decided before WAIT_TIME_MIN ticks (about 4 s), the screen leaves regardless after WAIT_TIME_MAX
 * (about 8 s), and between them it shows an update dialog when the check reports one or leaves
 * once the check has finished. UpdateServer callbacks only set flags and post another tick, and
 * checkState reads and clears those flags on the main thread. onStart and onStop track visibility
 * so a dialog due while hidden waits until the screen is visible again.
 */
package com.jd.drone.start;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.DeviceInfoUtils;
import base.utils.log.DLog;

import com.google.gson.Gson;
import com.jd.drone.share.open.OpenRouter;

import jd.app.MyHandle;

import mw.net.BackData;
import mw.net.DroneRequestManager;
import mw.net.ServiceProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends FragmentActivity {

	private UpdateServer updateServer;
	/**
	 * Set by setResponseFlag; checkState shows or defers the dialog, then clears it.
	 */
	private boolean reponseUpdateState = false;// 是否收到需要更新的响应
	private StartHandler handler;// 主线程循环用
	private boolean animationFinshState = false;
	private boolean toActivityState = false;// 是否转页
	/**
	 * Guards redirectToActivity so the main route opens at most once.
	 */
	private boolean ativityEdState = false;// 防止多次被重新出发
	private Boolean isSHowDialog = false;// 记录onStop 即被掩盖是，是否显示了Dialog
	/**
	 * True between onStop and onStart; while set, a due dialog is deferred via isSHowDialog.
	 */
	private Boolean isHomeState = false;// 第一次按Home键不显示更新，第一次按是到后台，再此显示就显示出。
	private final int LOOP_TIME = 200;
	/**
	 * 40 ticks x 200 ms = 8 s.
	 */
	private int WAIT_TIME_MAX = 40; // 最多循环40次（约8秒），默认不更新，跳转下一个Activity
	/**
	 * 40 * 1 / 2 = 20 ticks, about 4 s.
	 */
	private int WAIT_TIME_MIN = WAIT_TIME_MAX * 1 / 2; // 最少循环次数（约4秒）
	private int looptimer = 0;
	private boolean checkVersionState = true;
	private boolean keyDownState = false;
	/**
	 * While true, checkState posts no next tick, so ticking pauses until a callback posts one.
	 */
	private boolean UpdateDialogState = false;// 标记更新Dialog是否已经显示，如果已经显示不再post消息

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 开启线程加载动画资源
		MyFramesView.startLoadRes(DeviceInfoUtils.getScreenWidth(this), DeviceInfoUtils.getScreenHeight(this));
		toActivityState = false;
		isHomeState = false;
		isSHowDialog = false;
		reponseUpdateState = false;
		setContentView(R.layout.start_activity);
		animationFinshState = true;
		handler = new StartHandler(this);
		// Each callback that changes state posts its own tick on top of the running one, so
		// several ticks can be queued and looptimer can advance faster than once per 200 ms.
		UpdateServer.VersionUpdateInterface versionUpdateInterface = new UpdateServer.VersionUpdateInterface() {

			@Override
			public void setResponseFlag(boolean b) {
				reponseUpdateState = b;
				handler.sendEmptyMessageDelayed(0, LOOP_TIME);
			}

			@Override
			public void onFinish() {
				checkVersionState = false;
				handler.sendEmptyMessageDelayed(0, LOOP_TIME);
			}

			@Override
			public void onResult(boolean b) {
			}

			@Override
			public void disCheckVersion() {
				checkVersionState = false;
				handler.sendEmptyMessageDelayed(0, LOOP_TIME);
			}

			@Override
			public void setUpdateDialogFlag(boolean b) {
				UpdateDialogState = b;
			}
		};

		updateServer = new UpdateServer();
		updateServer.setVersionUpdateInterface(versionUpdateInterface);
		// 检查更新
		updateServer.checkUpdate(this);

		// First tick; later ticks are posted from checkState and the callbacks.
		handler.sendEmptyMessageDelayed(0, LOOP_TIME);
	}
	/**
	 * Sends a waybill/reset request with a fixed waybillNum through DroneRequestManager tied to
	 * this activity; the response is parsed into BackData and logged, and errors are ignored.
	 */
	public  void resquest(){
		JSONObject paramJson = new JSONObject();
		try {
			paramJson.putOpt("waybillNum","10151");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestEntity entity = new RequestEntity(ServiceProtocol.BASE_URL,paramJson);
		entity.putParam("functionId","waybill/reset");
		JDListener<String> listener = new JDListener<String>() {

			@Override
			public void onResponse(String s) {
			Gson gson=new Gson();
				try {
					BackData backData=gson.fromJson(s,BackData.class);
					backData.code.equals("0");
					Log.i("devuser", "s==="+s);
				}catch(Exception e) {
					e.printStackTrace();
				}




			}
		};
		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String msg, int code) {

			}
		};
		JDStringRequest jdStringRequest = new JDStringRequest(entity, listener, errorListener);
		DroneRequestManager.addRequest(jdStringRequest, this);
	}

	public class StartHandler extends MyHandle {
		public StartHandler(Activity activity) {
			super(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every tick uses what 0, so removeMessages(0) cancels all pending ticks.
			if (msg.what == 0) {
				checkState();
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * 检查程序是否可以跳转到下一个activity
	 */
	private void checkState() {
		DLog.i("StartActivity",
				"checkState1....checkVersionState==" + checkVersionState
						+ "...toActivityState==" + toActivityState);
		// 更新检查完成后才跳转，最长等待WAIT_TIME_MAX次循环后直接跳转
		looptimer++;
		// 判断最小时间过去没，过去了继续，没有到200ms 再post 一个定时
		if (looptimer < WAIT_TIME_MIN) {
			// Ticks 1 to 19 only reschedule; decisions start at tick 20.
			handler.sendEmptyMessageDelayed(0, LOOP_TIME);
			return;
		}
		DLog.i("StartActivity",
				"checkState2....checkVersionState==" + checkVersionState
						+ "...toActivityState==" + toActivityState);
		// Set on the previous tick once the check finished, so the screen leaves one tick after
		// that.
		if (toActivityState) {
			redirectToActivity();
			return;
		}

		// 超过最大等待次数，跳转下一个Activity
		if (looptimer > WAIT_TIME_MAX) {
			// Reached from tick 41, about 8.2 s after start.
			redirectToActivity();
			return;
		}
		DLog.i("StartActivity",
				"checkState3....checkVersionState==" + checkVersionState
						+ "...toActivityState==" + toActivityState);
		// Rescheduled before the response check, so ticking continues unless an update dialog is
		// up.
		if (!UpdateDialogState) {
			handler.sendEmptyMessageDelayed(0, LOOP_TIME);
		}

		if (reponseUpdateState) {
			// 不在后台时显示更新窗口
			if (!isHomeState) {
				// Shown only while visible; otherwise onStart shows it on return.
				updateServer.showUpdateDialog(this);
			} else {
				isSHowDialog = true;
			}
			// Cleared so one response produces one dialog.
			reponseUpdateState = false;
			return;
		}
		DLog.i("StartActivity",
				"checkState4....checkVersionState==" + checkVersionState
						+ "...toActivityState==" + toActivityState);
		if (!checkVersionState) {

			// Two-step exit: mark here, leave on the next tick.
			toActivityState = true;
			// 更新检查已完成，再Post一个消息进行跳转
			handler.sendEmptyMessageDelayed(0, LOOP_TIME);
			return;
		}
	}

	/**
	 * 跳转到下一个Activity，并确保该函数在一个流程中只会被执行一次
	 */
	private void redirectToActivity() {
		getIntent();
		// Later calls, from queued ticks, do nothing.
		if (!ativityEdState) {
			startMainActivity();
			ativityEdState = true;
		}
	}

	public void startMainActivity() {
		// Stops further checkState runs before leaving.
		handler.removeMessages(0);
		OpenRouter.toActivity(StartActivity.this, "main");
		// Zero resources turn off the transition animation.
		overridePendingTransition(0, 0);
		DLog.i("StartActivity", "redirectToActivity");
		Runnable r = new Runnable() {
			@Override
			public void run() {
				finish();
			}
		};
		// finish is posted after removeMessages(0) has run, so that call cannot cancel it.
		handler.postDelayed(r, 500);

	}

	@Override
	protected void onDestroy() {
		// Drops pending ticks and the delayed finish so none runs against a destroyed activity.
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			keyDownState = true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		isHomeState = false;
		// Shows a dialog that was deferred while hidden, once.
		if (isSHowDialog) {
			isSHowDialog = false;
			updateServer.showUpdateDialog(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Makes checkState defer any dialog while the screen is hidden.
		isHomeState = true;
	}
}
