package base.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.UiTools;

import com.weltetia.ui.R;

/**
 * 错误提示条：用ProgressBarHelper2的方式包裹视图，隐藏原视图并在其位置显示提示文字和重试按钮。
 */
public class ErroBarHelper {
    public static final int ERRO_TYPE_NET = 0;
    public static final int ERRO_TYPE_PARSE = 1;
    public static final String ERRO_TYPE_NET_NAME = "网络繁忙，请检查网络!";
    public static final String ERRO_TYPE_PARSE_NAME = "数据异常，请稍后重试!";
    private static final String ERRO_BAR_TAG = "erroBar";

    public static void addErroBar(View view, String msg, Runnable onRetry) {
        addErroBar(view, msg, onRetry, "重试");
    }

    public static void addErroBar(View view, String msg, final Runnable onRetry, String buttonText) {
        if (view == null) {
            return;
        }
        ProgressBarHelper2 helper = new ProgressBarHelper2();
        helper.removeProgressBar(view);
        helper.addProgressBar(view, false, true, createErroBar(view.getContext(), msg, onRetry, buttonText), false);
    }

    public static void removeErroBar(View view) {
        if (isShowing(view)) {
            new ProgressBarHelper2().removeProgressBar(view);
        }
    }

    static boolean isShowing(View view) {
        ViewParent parent = view == null ? null : view.getParent();
        return parent instanceof ViewGroup && ((ViewGroup) parent).getId() == R.id.erroId
                && ((ViewGroup) parent).findViewWithTag(ERRO_BAR_TAG) != null;
    }

    private static View createErroBar(Context context, String msg, final Runnable onRetry, String buttonText) {
        LinearLayout bar = new LinearLayout(context);
        bar.setTag(ERRO_BAR_TAG);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.setLayoutParams(lp);

        TextView msgTv = new TextView(context);
        msgTv.setText(msg);
        msgTv.setTextColor(Color.GRAY);
        bar.addView(msgTv);

        Button retry = new Button(context);
        retry.setText(buttonText);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry.run();
            }
        });
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnLp.topMargin = UiTools.dip2px(12);
        bar.addView(retry, btnLp);
        return bar;
    }
}
