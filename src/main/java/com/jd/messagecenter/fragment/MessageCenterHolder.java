package com.jd.messagecenter.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.net.open.JDListener;
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.baseframe.base.bean.NoticeAndMessageInfo;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.messagecenter.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe:消息中心（系统消息与公告的最新一条），FarmerMessageActivity 与 MessageCenterFragment 共用
 */
public class MessageCenterHolder {
    private Context context;
    private TextView mFarmerHomeIndexSystemInfoTitleContextTv;
    private TextView mFarmerHomeIndexNoticeInfoContentTv;
    private Button noticeUnreadcountBt;
    private Button systemInfoUnreadcountBt;

    /**
     * @param rootView 含 activity_farmer_message 布局的视图
     */
    public MessageCenterHolder(Context context, View rootView) {
        this.context = context;
        ((TextView) rootView.findViewById(R.id.title_content_tv)).setText("消息中心");
        mFarmerHomeIndexSystemInfoTitleContextTv = (TextView) rootView.findViewById(R.id.farmer_home_index_system_info_title_context_tv);
        noticeUnreadcountBt = (Button) rootView.findViewById(R.id.notice_info_unreadcount_bt);
        mFarmerHomeIndexNoticeInfoContentTv = (TextView) rootView.findViewById(R.id.farmer_home_index_notice_info_content_tv);
        systemInfoUnreadcountBt = (Button) rootView.findViewById(R.id.system_info_unreadcount_bt);
        rootView.findViewById(R.id.farmer_home_index_notice_info_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenRouter.toActivity(MessageCenterHolder.this.context, "FlyerNoticeListActivity");
            }
        });
        rootView.findViewById(R.id.farmer_home_index_system_info_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenRouter.toActivity(MessageCenterHolder.this.context, "FlyerBrocastListActivity");
            }
        });
    }

    /**
     * 获取最近消息
     */
    public void getNoticeList() {
        HashMap<String, String> param = new HashMap<>();
        RequestNetUtils.requestNetData(context, "crop/msgcenter/recentlyMessage", param, new JDListener<String>() {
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
                    ShowTools.toast("服务开小差");
                    return;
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
}
