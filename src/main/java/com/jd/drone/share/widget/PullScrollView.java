package com.jd.drone.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 下拉刷新的 ScrollView：在顶部下拉内容超过一定距离后松手触发刷新
 */
public class PullScrollView extends ScrollView {
    private static final float PULL_RATIO = 0.5f;
    private static final int REFRESH_DISTANCE_DP = 60;

    private final int touchSlop;
    private final float refreshDistance;
    private onRefreshListener refreshListener;
    private float startY;
    private boolean pulling;
    private boolean refreshing;

    public interface onRefreshListener {
        void refresh();
    }

    public PullScrollView(Context context) {
        this(context, null);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = REFRESH_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(onRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 刷新结束，可再次下拉刷新
     */
    public void stopRefresh() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && getScrollY() == 0
                && ev.getY() - startY > touchSlop) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                if (content != null && getScrollY() == 0 && dy > 0) {
                    pulling = true;
                    content.setTranslationY(dy * PULL_RATIO);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (content.getTranslationY() >= refreshDistance && !refreshing && refreshListener != null) {
                        refreshing = true;
                        refreshListener.refresh();
                    }
                    content.animate().translationY(0).setDuration(200).start();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
