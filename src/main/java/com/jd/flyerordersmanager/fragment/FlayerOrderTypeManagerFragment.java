/*
 * Builds the 我的订单 screen: a title bar with its back area hidden, over a five-tab strip backed by a
 * ViewPager of order-list fragments. initView runs from onCreateView. It creates the five page
 * fragments and the five tab indicator images in matching order and picks tab labels from the
 * stored USER_TYPE. Everything then goes into a TabBean that TabManagerUtils.initTool builds the
 * tabs from. onEvent later relabels the existing tabs when a MessageDemandEvent of type 199 or 200
 * arrives, re-reading USER_TYPE at that moment.
 */
package com.jd.flyerordersmanager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import base.utils.SharedPreferencesUtils;

import cn.finalteam.toolsfinal.StringUtils;

import com.jd.drone.share.TabUtils.TabBean;
import com.jd.drone.share.TabUtils.TabInitManager;
import com.jd.drone.share.TabUtils.TabManagerUtils;
import com.jd.drone.share.data.MessageDemandEvent;
import com.jd.flyerordersmanager.R;

import java.util.ArrayList;

import jd.app.BaseFragment;

public class FlayerOrderTypeManagerFragment extends BaseFragment {

    /**
     * TAB列表中的档期页指示图
     */
    private ArrayList<View> mFragmentListsImageViewList;
    private TabWidget mFlyerOrderTypeListTabW;
    private ImageView mFlyerOrderTypeListType1;
    private ImageView mFlyerOrderTypeListType2;
    private ImageView mFlyerOrderTypeListType3;
    private ImageView mFlyerOrderTypeListType4;
    private ImageView mFlyerOrderTypeListType5;
    private ViewPager mFlyerOrderTypeListTabWViewPager;
    /**
     * Set in initView from the hosting activity's support FragmentManager and passed into TabBean
     * for the pager pages.
     */
    private FragmentManager mFragmentManager;
    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;

    private TabWidget flyerOrderTypeListTabW;
    private ImageView flyerOrderTypeListType1;
    private ImageView flyerOrderTypeListType2;
    private ImageView flyerOrderTypeListType3;
    private ImageView flyerOrderTypeListType4;
    private ViewPager flyerOrderTypeListTabWViewPager;

    /**
     * Log tag for the user type trace written in initView.
     */
    public final static String TAG = "hycoon";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flayer_order_type_manager, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTitleBackRl = (RelativeLayout) view.findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) view.findViewById(R.id.title_content_tv);
        mTitleContentTv.setText("我的订单");

        mTitleBackRl.setVisibility(View.INVISIBLE);
        mFlyerOrderTypeListTabW = (TabWidget) view.findViewById(R.id.flyer_order_type_list_tabW);
        mFlyerOrderTypeListType1 = (ImageView) view.findViewById(R.id.flyer_order_type_list_type_1);
        mFlyerOrderTypeListType2 = (ImageView) view.findViewById(R.id.flyer_order_type_list_type_2);
        mFlyerOrderTypeListType3 = (ImageView) view.findViewById(R.id.flyer_order_type_list_type_3);
        mFlyerOrderTypeListType4 = (ImageView) view.findViewById(R.id.flyer_order_type_list_type_4);
        mFlyerOrderTypeListType5 = (ImageView) view.findViewById(R.id.flyer_order_type_list_type_5);
        mFlyerOrderTypeListTabWViewPager = (ViewPager) view.findViewById(R.id.flyer_order_type_list_tabW_viewPager);

        //装载fragment的容器
        ArrayList<Fragment> mFragmentLists = new ArrayList<>();
        // The pages, the indicator images below and the labels in tabData are listed in the same
        // order, so index i of each list describes the same tab; a tab added to one list needs a
        // matching entry in the other two.
        mFragmentLists.add(new FlyerOrdersAllFragment());
        mFragmentLists.add(new FlyerOrdersPayingFragment());
        mFragmentLists.add(new FlyerOrdersReachingFragment());
        mFragmentLists.add(new FlyerOrdersWorkingFragment());
        mFragmentLists.add(new FlyerOrdersFinishingFragment());


        // Five indicator images, in the same order as the fragments above.
        mFragmentListsImageViewList = new ArrayList<View>();
        //5个ImageView 用来提示当前选择的Tab
        mFragmentListsImageViewList.add(mFlyerOrderTypeListType1);
        mFragmentListsImageViewList.add(mFlyerOrderTypeListType2);
        mFragmentListsImageViewList.add(mFlyerOrderTypeListType3);
        mFragmentListsImageViewList.add(mFlyerOrderTypeListType4);
        mFragmentListsImageViewList.add(mFlyerOrderTypeListType5);
        //通过mFragmentManager将Fragment添加到Activity中
        mFragmentManager = getActivity().getSupportFragmentManager();


        /**装备 TabBean 数据类型*/
        String[] tabData = null;
        // 用户类型
        String _userType = SharedPreferencesUtils.getStringValue("USER_TYPE", "");
        // Traces the raw preference value, which is "" when nothing is stored.
        Log.i(TAG, "_userType" + _userType);
        // "1" gets the 未付款/已付款/已完成/处理中 labels; any other value, including "", gets
        // 待付款/待出发/待作业/已完成, while the five fragments stay the same for both.
        if (_userType.equals("1")) {
            tabData = new String[]{"全部", "未付款", "已付款", "已完成", "处理中"};
        } else {
            tabData = new String[]{"全部", "待付款", "待出发", "待作业", "已完成"};
        }
        // The last TabBean argument is passed as null; the other arguments tie the activity,
        // manager, strip, pager, indicators, pages and labels together.
        TabBean mTabBean = new TabBean(getActivity(), mFragmentManager, mFlyerOrderTypeListTabW, mFlyerOrderTypeListTabWViewPager, mFragmentListsImageViewList, mFragmentLists, tabData, null);
        //初始化Tab
        TabManagerUtils.initTool(new TabInitManager(mTabBean));
    }


    /**
     * 订阅消息
     */
    public void onEvent(MessageDemandEvent event) {
        /* 消息类型判断 */
        String _userType = SharedPreferencesUtils.getStringValue("USER_TYPE", "");
        // Only event types 200 and 199 cause a relabel; every other event type is ignored.
        if (event.getType() == 200 || event.getType() == 199) {
            // With no stored user type nothing changes; otherwise "1" and "2" each pick their
            // label set, which reflashTabBean applies to the tabs already built by initView.
            if (!StringUtils.isEmpty(_userType)) {
                String[] _mTabData = null;
                if (_userType.equals("1")) {
                    _mTabData = new String[]{"全部", "未付款", "已付款", "已完成", "处理中"};
                } else if (_userType.equals("2")) {
                    _mTabData = new String[]{"全部", "待付款", "待出发", "待作业", "已完成"};
                }
                TabManagerUtils.reflashTabBean(_mTabData);
            }
        }
    }
}
