package com.jd.baseframe.base.widget.loading;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面状态切换：加载中、空数据、网络错误（带重新加载）与正常内容。目标 View 为 null 时不做切换
 */
public class VaryViewHelperController {
    private final IVaryViewHelper helper;
    private final View.OnClickListener onReloadListener;

    public VaryViewHelperController(View targetView, View.OnClickListener onReloadListener) {
        this.helper = targetView == null ? null : new VaryViewHelper(targetView);
        this.onReloadListener = onReloadListener;
    }

    public void showLoading() {
        if (helper != null) {
            LinearLayout layout = createLayout("加载中...");
            layout.addView(new ProgressBar(helper.getContext()), 0);
            helper.showLayout(layout);
        }
    }

    public void showEmpty(String msg) {
        if (helper != null) {
            helper.showLayout(createLayout(TextUtils.isEmpty(msg) ? "暂无数据" : msg));
        }
    }

    public void showNetworkError() {
        if (helper != null) {
            LinearLayout layout = createLayout("网络繁忙，请检查网络!");
            Button reload = new Button(helper.getContext());
            reload.setText("重新加载");
            reload.setOnClickListener(onReloadListener);
            layout.addView(reload);
            helper.showLayout(layout);
        }
    }

    public void restore() {
        if (helper != null) {
            helper.restoreView();
        }
    }

    private LinearLayout createLayout(String text) {
        LinearLayout layout = new LinearLayout(helper.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(helper.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        layout.addView(textView);
        return layout;
    }
}
