/* Stand-in for the published library com.android.dalong (not served by any registry here): only the members this app calls. */
package com.android.dalong.loadview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The footer row of a list: loading, nothing, "no more" or a network error that retries on a tap. */
public class LoadView extends LinearLayout {

    public static final int LOADING = 1;
    public static final int COMPLETE = 2;
    public static final int END = 3;
    public static final int ERROR = 4;

    private final ProgressBar progress;
    private final TextView text;

    public LoadView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progress);
        text = new TextView(context);
        text.setTextColor(Color.GRAY);
        text.setPadding(pad, 0, 0, 0);
        addView(text);
    }

    /** Shows {@code state}; {@code retry} is called on a tap while the state is {@link #ERROR}. */
    public void setState(int state, final View.OnClickListener retry) {
        setVisibility(state == COMPLETE ? GONE : VISIBLE);
        progress.setVisibility(state == LOADING ? VISIBLE : GONE);
        if (state == LOADING) {
            text.setText("正在加载...");
        } else if (state == END) {
            text.setText("没有更多了");
        } else if (state == ERROR) {
            text.setText("网络错误，点击重新加载");
        }
        setOnClickListener(state == ERROR && retry != null ? retry : null);
        setClickable(state == ERROR);
    }

    public interface OnLoadRecyclerListener {
        void LoadPage(View view);
    }
}
