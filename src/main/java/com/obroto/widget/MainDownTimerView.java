/*
 * Specializes BaseCountDownTimerView by supplying only fixed styling values to it. These are hex
 * color strings for background, stroke and text, a corner radius of 3 and a text size of 35. The
 * one- and two-argument constructors chain to the three-argument one, passing null attributes and
 * a zero default style.
 */
package com.obroto.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.obroto.widget.base.BaseCountDownTimerView;

public class MainDownTimerView extends BaseCountDownTimerView {
    public MainDownTimerView(Context context) {
        this(context, null);
    }

    public MainDownTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBackgroundColor() {
        return "ffffffff";
    }

    @Override
    protected String getStrokeColor() {
        return "ffffffff";
    }

    @Override
    protected String getTextColor() {
        return "ffffff";
    }

    @Override
    protected int getCornerRadius() {
        return 3;
    }

    @Override
    protected int getTextSize() {
        return 35;
    }
}
