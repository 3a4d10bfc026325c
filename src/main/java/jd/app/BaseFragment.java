/*
 * Broadcasts each lifecycle step (create, start, resume, pause, stop, destroy) on the shared event
 * bus as an event carrying this fragment and its hash code, and schedules deferred setup. onCreate
 * builds the handler, context and bus registration the other callbacks use. onDestroy cancels
 * network requests tagged by getRequestTag, then unregisters from the bus.
 */
package jd.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import base.net.open.JDRequestManager;
import base.utils.EventBusManager;

import de.greenrobot.event.EventBus;

/**
 * 基础Fragment类
 */
public class BaseFragment extends Fragment {

	protected Handler mHandler; // 主线程更新界面用
	/**
	 * Milliseconds between onCreate scheduling delayedInit and it running.
	 */
	private final int delay = 100;// 延迟初始化时间
	protected Context mContext;
	protected EventBus eventBus;

	public EventBus getEventBus() {
		return eventBus;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mHandler = new MyHandle(getActivity());
		eventBus = EventBusManager.getInstance();
		// Lets the bus deliver events to onEvent; undone in onDestroy, without which the bus would
		// keep a reference to the destroyed fragment.
		eventBus.register(this);
		// Runs delayedInit on the handler 100 ms later instead of inside onCreate, so subclasses
		// can put slow setup there.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				delayedInit();
			}
		}, delay);
		final EventBusConstant.OnCreatFragmentEvent onCreatEvent = new EventBusConstant.OnCreatFragmentEvent();
		onCreatEvent.contextHashCode = hashCode();
		onCreatEvent.fragment = this;
		eventBus.post(onCreatEvent);
	}

	@Override
	public void onDestroy() {
		final EventBusConstant.OnDestroyFragmentEvent onDestroyEvent = new EventBusConstant.OnDestroyFragmentEvent();
		onDestroyEvent.contextHashCode = hashCode();
		onDestroyEvent.fragment = this;
		eventBus.post(onDestroyEvent);
		// 取消该fragment的网络请求
		JDRequestManager.cancelAll(getRequestTag());
		eventBus.unregister(this);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		final EventBusConstant.OnResumeFragmentEvent onResumeEvent = new EventBusConstant.OnResumeFragmentEvent();
		onResumeEvent.contextHashCode = hashCode();
		onResumeEvent.fragment = this;
		eventBus.post(onResumeEvent);
		super.onResume();
	}

	@Override
	public void onPause() {
		final EventBusConstant.OnPauseFragmentEvent onPauseEvent = new EventBusConstant.OnPauseFragmentEvent();
		onPauseEvent.contextHashCode = hashCode();
		onPauseEvent.fragment = this;
		eventBus.post(onPauseEvent);
		super.onPause();
	}

	@Override
	public void onStart() {
		final EventBusConstant.OnStartFragmentEvent onStartEvent = new EventBusConstant.OnStartFragmentEvent();
		onStartEvent.contextHashCode = hashCode();
		onStartEvent.fragment = this;
		eventBus.post(onStartEvent);
		super.onStart();
	}

	@Override
	public void onStop() {
		final EventBusConstant.OnStopFragmentEvent onStopEvent = new EventBusConstant.OnStopFragmentEvent();
		onStopEvent.contextHashCode = hashCode();
		onStopEvent.fragment = this;
		eventBus.post(onStopEvent);
		super.onStop();
	}

	/**
	 * Empty default that subclasses override; EventBus 2 finds subscriber methods by the onEvent
	 * name, so registering needs at least one.
	 */
	public void onEvent(OnEvent oe) {

	}

	/**
	 * 延迟初始化，将费时的在init方法中执行
	 */
	public void delayedInit() {

	}

	/**
	 * Fragment's toString includes the identity hash, so by default each instance cancels only its
	 * own requests.
	 */
	protected String getRequestTag() {
		return this.toString();
	}

}
