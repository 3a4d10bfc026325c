package com.jd.pcenter.demand;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.net.open.JDListener;
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.baseframe.base.bean.NoticeAndMessageInfo;
import com.jd.drone.share.data.YHKMessage;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.drone.share.utils.ScreenUtill;
import com.jd.pcenter.R;

import java.util.HashMap;

import jd.app.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe:消息中心
 */
public class FarmerMessageActivity extends BaseActivity {
    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;
    private TextView mTitleMoreTv;
    private RelativeLayout mTitleMoreRl;
    private RelativeLayout mTitleBarLayoutRl;
    private ImageView mFarmerHomeIndexSystemInfoIv;
    private TextView mFarmerHomeIndexSystemInfoTitleTv;
    private TextView mFarmerHomeIndexSystemInfoTitleContextTv;

    private ImageView mFarmerHomeIndexSystemInfoReadmoreIv;
    private RelativeLayout mFarmerHomeIndexSystemInfoRl;
    private ImageView mFarmerHomeIndexNoticeInfoIv;
    private TextView mFarmerHomeIndexNoticeInfoContentTv;
    private TextView mFarmerHomeIndexNoticeInfoTitleTv;

    private ImageView mFlyerHomeIndexNoticeInfoReadmoreIv;
    private RelativeLayout mFarmerHomeIndexNoticeInfoRl;
    private Button noticeUnreadcountBt;
    private Button systemInfoUnreadcountBt;
    private Button mFarmerHomeIndexSystemInfoUnreadcountBt;
    private Button mFarmerHomeIndexNoticeInfoUnreadcountBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.activity_farmer_message);
        initView();
        getNoticeList();
    }

    private void initView() {
        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mTitleMoreTv = (TextView) findViewById(R.id.title_more_tv);
        mTitleMoreRl = (RelativeLayout) findViewById(R.id.title_more_rl);
        mTitleBarLayoutRl = (RelativeLayout) findViewById(R.id.title_bar_layout_rl);
        mFarmerHomeIndexSystemInfoIv = (ImageView) findViewById(R.id.farmer_home_index_system_info_iv);
        mFarmerHomeIndexSystemInfoTitleTv = (TextView) findViewById(R.id.farmer_home_index_system_info_title_tv);
        mFarmerHomeIndexSystemInfoTitleContextTv = (TextView) findViewById(R.id.farmer_home_index_system_info_title_context_tv);
        mFarmerHomeIndexSystemInfoReadmoreIv = (ImageView) findViewById(R.id.farmer_home_index_system_info_readmore_iv);
        noticeUnreadcountBt = (Button) findViewById(R.id.notice_info_unreadcount_bt);
        mFarmerHomeIndexSystemInfoRl = (RelativeLayout) findViewById(R.id.farmer_home_index_system_info_rl);
        mFarmerHomeIndexNoticeInfoIv = (ImageView) findViewById(R.id.farmer_home_index_notice_info_iv);
        mFarmerHomeIndexNoticeInfoContentTv = (TextView) findViewById(R.id.farmer_home_index_notice_info_content_tv);
        mFarmerHomeIndexNoticeInfoTitleTv = (TextView) findViewById(R.id.farmer_home_index_notice_info_title_tv);
        mFlyerHomeIndexNoticeInfoReadmoreIv = (ImageView) findViewById(R.id.flyer_home_index_notice_info_readmore_iv);
        systemInfoUnreadcountBt = (Button) findViewById(R.id.system_info_unreadcount_bt);
        mFarmerHomeIndexNoticeInfoRl = (RelativeLayout) findViewById(R.id.farmer_home_index_notice_info_rl);
        mTitleContentTv.setText("消息中心");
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
        mFarmerHomeIndexNoticeInfoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenRouter.toActivity(FarmerMessageActivity.this, "FlyerNoticeListActivity");
            }
        });
        mFarmerHomeIndexSystemInfoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenRouter.toActivity(FarmerMessageActivity.this, "FlyerBrocastListActivity");
            }
        });

    }

    /**
     * 获取最近消息
     */
    private void getNoticeList() {
        HashMap<String, String> param = new HashMap<>();
        RequestNetUtils.requestNetData(this, "crop/msgcenter/recentlyMessage", param, new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject jsono = null;
                try {
                    jsono = new JSONObject(s);
                    if (jsono == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    String code = jsono.getString("code");
                    if (!code.equals("0")) {
                        String msg = jsono.getString("msg");
                        ShowTools.toast(msg);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                NoticeAndMessageInfo messageInfo = null;
                try {
                    messageInfo = gson.fromJson(jsono.getString("result"), NoticeAndMessageInfo.class);
                    onGetNoticeInfoSuccess(messageInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onGetNoticeInfoSuccess(NoticeAndMessageInfo messageInfo){
        if(messageInfo!=null){
            if(messageInfo.getNotice()!=null){
                String noticeContent = messageInfo.getNotice().getNoticeContent();
                mFarmerHomeIndexNoticeInfoContentTv.setText(noticeContent);
                int unreadCount = messageInfo.getNotice().getUnreadCount();
                if (unreadCount !=0){
                    noticeUnreadcountBt.setVisibility(View.VISIBLE);
                    noticeUnreadcountBt.setText(unreadCount+"");
                }else {
                    noticeUnreadcountBt.setVisibility(View.GONE);
                    noticeUnreadcountBt.setText("");
                }
            }
            if(messageInfo.getBroadcast()!=null){
                String broadcastContent = messageInfo.getBroadcast().getBroadcastSummary();
                mFarmerHomeIndexSystemInfoTitleContextTv.setText(broadcastContent);
                int unreadCount = messageInfo.getBroadcast().getUnreadCount();
                if (unreadCount!=0){
                    systemInfoUnreadcountBt.setVisibility(View.VISIBLE);
                    systemInfoUnreadcountBt.setText(unreadCount+"");
                }else {
                    systemInfoUnreadcountBt.setVisibility(View.GONE);
                    systemInfoUnreadcountBt.setText("");
                }

            }
        }
    }

    /**
     * 监听消息事件
     * @param msg
     */
    public void onEvent(YHKMessage msg) {
        getNoticeList();
    }
}
