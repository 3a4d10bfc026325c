package com.obroto.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.UiTools;

/**
 * 倒计时控件，按"时:分:秒"显示，子类给出颜色（不带#的十六进制）、圆角和字号
 */
public abstract class BaseCountDownTimerView extends LinearLayout {
    private final TextView hourTv;
    private final TextView minuteTv;
    private final TextView secondTv;
    private int downTime;
    private CountDownTimer timer;
    private OnCountDownTimerListener listener;

    public BaseCountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        hourTv = addNumber(context);
        addColon(context);
        minuteTv = addNumber(context);
        addColon(context);
        secondTv = addNumber(context);
        showTime(0);
    }

    protected abstract String getBackgroundColor();

    protected abstract String getStrokeColor();

    protected abstract String getTextColor();

    protected abstract int getCornerRadius();

    protected abstract int getTextSize();

    private TextView addNumber(Context context) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#" + getBackgroundColor()));
        background.setStroke(1, Color.parseColor("#" + getStrokeColor()));
        background.setCornerRadius(UiTools.dip2px(getCornerRadius()));
        TextView number = createText(context);
        number.setBackground(background);
        int padding = UiTools.dip2px(2);
        number.setPadding(padding, 0, padding, 0);
        addView(number);
        return number;
    }

    private void addColon(Context context) {
        TextView colon = createText(context);
        colon.setText(":");
        addView(colon);
    }

    private TextView createText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.parseColor("#" + getTextColor()));
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        text.setGravity(Gravity.CENTER);
        return text;
    }

    /** @param seconds 倒计时秒数 */
    public void setDownTime(int seconds) {
        downTime = seconds;
        showTime(seconds);
    }

    public void setDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void startDownTimer() {
        cancelDownTimer();
        timer = new CountDownTimer(downTime * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                showTime(0);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    public void cancelDownTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showTime(int seconds) {
        hourTv.setText(String.format("%02d", seconds / 3600));
        minuteTv.setText(String.format("%02d", seconds % 3600 / 60));
        secondTv.setText(String.format("%02d", seconds % 60));
    }
}
