/*
 * Displays the text of one message: onCreate calls ScreenUtill.fullScreen, sets the layout, then
 * runs initView. initView reads the "content" extra from the launching intent and shows it below
 * the title bar.
 */
package com.jd.messagecenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.drone.share.utils.ScreenUtill;
import com.jd.messagecenter.R;

import jd.app.BaseActivity;

public class NoticeContentActivity extends BaseActivity {

    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;
    private TextView mTitleMoreTv;
    private RelativeLayout mTitleMoreRl;
    private RelativeLayout mTitleBarLayoutRl;
    private TextView mNotfyContentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.activity_notify_content);
        // initView relies on the layout set just above, because it looks up views from it.
        initView();

    }

    private void initView() {
        // The launching intent must carry extras, because getExtras() returns null when none were
        // added. A missing "content" key gives null, which setText shows as empty text.
        String content = getIntent().getExtras().getString("content");
        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mTitleMoreTv = (TextView) findViewById(R.id.title_more_tv);
        mTitleMoreRl = (RelativeLayout) findViewById(R.id.title_more_rl);
        mTitleBarLayoutRl = (RelativeLayout) findViewById(R.id.title_bar_layout_rl);
        mNotfyContentTv = (TextView) findViewById(R.id.notfy_content_tv);
        //返回
        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleContentTv.setText("消息内容");

        mNotfyContentTv.setText(content);
    }

}
