package com.jd.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.DeviceInfoUtils;
import base.utils.UiTools;

/**
 * 仿iOS样式的提示框：标题、内容和按钮。构造后即可使用，builder()只为链式调用。
 */
public class AlertDialog {
    private final Context context;
    private final Dialog dialog;
    private final TextView titleTv;
    private final TextView msgTv;
    private final LinearLayout buttonLayout;

    public AlertDialog(Context context) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(UiTools.dip2px(8));
        root.setBackground(background);

        int padding = UiTools.dip2px(16);
        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(padding, padding, padding, 0);
        titleTv.setVisibility(View.GONE);
        root.addView(titleTv);

        msgTv = new TextView(context);
        msgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        msgTv.setTextColor(Color.DKGRAY);
        msgTv.setGravity(Gravity.CENTER);
        msgTv.setPadding(padding, padding, padding, padding);
        root.addView(msgTv);

        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        buttonLayout = new LinearLayout(context);
        root.addView(buttonLayout);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root, new LinearLayout.LayoutParams(
                (int) (DeviceInfoUtils.getScreenWidth(context) * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public AlertDialog builder() {
        return this;
    }

    public AlertDialog setTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        msgTv.setText(msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /** 添加按钮，点击后执行listener并关闭对话框 */
    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.rgb(0x00, 0x7a, 0xff));
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        buttonLayout.addView(button, new LinearLayout.LayoutParams(0, UiTools.dip2px(44), 1));
        return this;
    }

    public void show() {
        dialog.show();
    }
}
