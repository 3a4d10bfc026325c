/*
 * Shows the message center page: it makes the window full screen, sets the layout, and builds a
 * MessageCenterHolder over the window's decor view, which loads and shows the recent notices.
 * onEvent loads the list again whenever it gets a YHKMessage and ignores the message's content.
 */
package com.jd.pcenter.demand;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.drone.share.data.YHKMessage;
import com.jd.drone.share.utils.ScreenUtill;
import com.jd.messagecenter.fragment.MessageCenterHolder;
import com.jd.pcenter.R;

import jd.app.BaseActivity;

/**
 * describe:消息中心
 */
public class FarmerMessageActivity extends BaseActivity {
    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;
    private TextView mTitleMoreTv;
    private RelativeLayout mTitleMoreRl;
    private RelativeLayout mTitleBarLayoutRl;
    private MessageCenterHolder messageCenterHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);
        // The layout must be set before initView, because its findViewById calls and the holder
        // built over the decor view need the inflated views.
        setContentView(R.layout.activity_farmer_message);
        initView();
        // Runs after initView, because it calls into messageCenterHolder, which initView creates.
        getNoticeList();
    }

    private void initView() {
        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mTitleMoreTv = (TextView) findViewById(R.id.title_more_tv);
        mTitleMoreRl = (RelativeLayout) findViewById(R.id.title_more_rl);
        mTitleBarLayoutRl = (RelativeLayout) findViewById(R.id.title_bar_layout_rl);
        // The holder is given the whole decor view, so it can find its own child views inside this
        // layout.
        messageCenterHolder = new MessageCenterHolder(this, getWindow().getDecorView());
        setOnclickLisenter();
     Toast.makeText(this,"bug修复测试",Toast.LENGTH_SHORT).show();
    }

    /**
     * 监听事件设置
     */
    private void setOnclickLisenter() {
        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 获取最近消息
     */
    private void getNoticeList() {
        // The holder does the fetching and display, and this activity only asks for it.
        messageCenterHolder.getNoticeList();
    }

    /**
     * 监听消息事件
     * @param msg
     */
    public void onEvent(YHKMessage msg) {
        // Each call reloads the whole list, whatever the message holds.
        getNoticeList();
    }
}
