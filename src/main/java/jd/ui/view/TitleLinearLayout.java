package jd.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.UiTools;

/**
 * 通用标题栏：左侧返回（关闭所在Activity），中间标题，右侧菜单
 */
public class TitleLinearLayout extends LinearLayout {
    private TextView backView;
    private TextView titleView;
    private TextView menuView;

    public TitleLinearLayout(Context context) {
        this(context, null);
    }

    public TitleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(UiTools.dip2px(48));
        setBackgroundColor(Color.WHITE);

        backView = createItem(context, "返回");
        backView.setVisibility(GONE);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        titleView = createItem(context, "");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        menuView = createItem(context, "");

        addView(backView, new LayoutParams(UiTools.dip2px(64), LayoutParams.MATCH_PARENT));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(menuView, new LayoutParams(UiTools.dip2px(64), LayoutParams.MATCH_PARENT));
    }

    private TextView createItem(Context context, String text) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(Color.BLACK);
        item.setSingleLine(true);
        item.setGravity(Gravity.CENTER);
        return item;
    }

    /** 显示返回按钮和标题 */
    public void showBackAndText() {
        backView.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
    }

    public void setTextcontent(String text) {
        titleView.setText(text);
    }

    /** 右侧菜单 */
    public View getMenu() {
        return menuView;
    }
}
