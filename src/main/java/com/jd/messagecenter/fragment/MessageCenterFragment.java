package com.jd.messagecenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.drone.share.data.YHKMessage;
import com.jd.messagecenter.R;

import jd.app.BaseFragment;

/**
 * describe:首页“消息”页，内容与 FarmerMessageActivity 相同
 */
public class MessageCenterFragment extends BaseFragment {
    private MessageCenterHolder messageCenterHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_farmer_message, container, false);
        view.findViewById(R.id.title_back_rl).setVisibility(View.INVISIBLE);
        messageCenterHolder = new MessageCenterHolder(getActivity(), view);
        messageCenterHolder.getNoticeList();
        return view;
    }

    /**
     * 监听消息事件
     * @param msg
     */
    public void onEvent(YHKMessage msg) {
        messageCenterHolder.getNoticeList();
    }
}
