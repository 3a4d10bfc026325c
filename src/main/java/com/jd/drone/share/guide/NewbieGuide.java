package com.jd.drone.share.guide;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导浮层：半透明遮罩上镂空高亮目标 View 并显示提示文字，点击后移除
 */
public class NewbieGuide extends FrameLayout {
    public static final int SHAPE_CIRCLE = 0;
    public static final int SHAPE_RECT = 1;

    private final Activity activity;
    private final List<View> targets = new ArrayList<>();
    private final List<Integer> shapes = new ArrayList<>();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String hint;
    private OnGuideChangedListener onGuideChangedListener;

    public interface OnGuideChangedListener {
        void onShowed();

        void onRemoved();
    }

    public NewbieGuide(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });
    }

    public void addHighLightView(View view, int shape) {
        targets.add(view);
        shapes.add(shape);
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.onGuideChangedListener = listener;
    }

    public void show() {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (onGuideChangedListener != null) {
            onGuideChangedListener.onShowed();
        }
    }

    public void remove() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
            if (onGuideChangedListener != null) {
                onGuideChangedListener.onRemoved();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(0xB3000000);
        RectF first = null;
        for (int i = 0; i < targets.size(); i++) {
            RectF rect = getTargetRect(targets.get(i));
            if (first == null) {
                first = rect;
            }
            if (shapes.get(i) == SHAPE_CIRCLE) {
                float radius = Math.max(rect.width(), rect.height()) / 2;
                canvas.drawCircle(rect.centerX(), rect.centerY(), radius, clearPaint);
            } else {
                canvas.drawRect(rect, clearPaint);
            }
        }
        canvas.restoreToCount(layer);
        if (hint != null && first != null) {
            // 目标在上半屏时提示写在其下方，否则写在上方
            float gap = textPaint.getTextSize() * 2;
            float y = first.centerY() < getHeight() / 2 ? first.bottom + gap : first.top - gap;
            canvas.drawText(hint, getWidth() / 2f, y, textPaint);
        }
    }

    // 目标 View 在本浮层中的位置
    private RectF getTargetRect(View target) {
        int[] targetLocation = new int[2];
        int[] selfLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        getLocationInWindow(selfLocation);
        float left = targetLocation[0] - selfLocation[0];
        float top = targetLocation[1] - selfLocation[1];
        return new RectF(left, top, left + target.getWidth(), top + target.getHeight());
    }
}
