/*
 * Hosts the farmer's two list screens, demands and orders, in a tabbed pager. onCreateView
 * inflates fragment_order_farmer. initView then gathers the tab widget, pager and two indicator
 * images, and creates one FarmDemandListFragment and one FarmOrderListFragment. It packs these
 * with the titles 需求 and 订单 into a TabBean, which TabManagerUtils.initTool sets up through a
 * TabInitManager. Fragments, indicator images and titles must be passed in matching order: index 0
 * for demands, 1 for orders.
 */
package com.jd.ordersmanager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabWidget;

import com.jd.drone.share.TabUtils.TabBean;
import com.jd.drone.share.TabUtils.TabInitManager;
import com.jd.drone.share.TabUtils.TabManagerUtils;
import com.jd.ordersmanager.R;
import com.jd.ordersmanager.manager.MarketFragmentTabManger;
import com.jd.ordersmanager.view.fragment.FarmDemandListFragment;
import com.jd.ordersmanager.view.fragment.FarmOrderListFragment;

import java.util.ArrayList;

import jd.app.BaseFragment;

public class FarmerOrderManagerFragment extends BaseFragment {

    private MarketFragmentTabManger orderFarmerTabHost;


    public final int TAB_COUNT = 2;
    private TabWidget tabs;
    private TabWidget mTabs;
    private FrameLayout tabcontent;
    private FrameLayout mTabcontent;
    private String[] mTextviewArray = {"need", "order"};
    private MarketFragmentTabManger mOrderFarmerTabHost;
    private View[] mTabItemViewArray;
    private View view;

    private TabWidget mFarmerOrderTypeListTabW;
    private ViewPager mFarmerOrderTypeListTabWViewPager;
    private ImageView mFarmerOrderTypeListType1;
    private ImageView mFarmerOrderTypeListType2;
    private View mOrderFarmerTabsShadow;
    private ArrayList<View> mFragmentListsImageViewList;
    private FragmentManager mFragmentManager;

    private static final String TAB_NEED = "need";
    private static final String TAB_ORDER = "order";

    /**
     * 标签文本
     */
    private int[] mTabItemTextArray = new int[]{R.string.farmer_order_need, R.string.farmer_order_order};
    private Class[] fragmentArray = new Class[]{
            FarmDemandListFragment.class,
            FarmOrderListFragment.class
    };

    private int selectpage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container. The fragment framework attaches the returned
        // view itself.
        view = inflater.inflate(R.layout.fragment_order_farmer, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mFarmerOrderTypeListTabW = (TabWidget) view.findViewById(R.id.farmer_order_type_list_tabW);
        mFarmerOrderTypeListType1 = (ImageView) view.findViewById(R.id.farmer_order_type_list_type_1);
        mFarmerOrderTypeListType2 = (ImageView) view.findViewById(R.id.farmer_order_type_list_type_2);
        mFarmerOrderTypeListTabWViewPager = (ViewPager) view.findViewById(R.id.farmer_order_type_list_tabW_viewPager);
        // New child fragments are created on every onCreateView, so each view recreation builds a
        // fresh pair.
        ArrayList<Fragment> FragmentListsViewPagerList = new ArrayList<Fragment>();
        FragmentListsViewPagerList.add(new FarmDemandListFragment());
        FragmentListsViewPagerList.add(new FarmOrderListFragment());
        // Indicator images line up with the pager fragments by index. Adding a tab means extending
        // both lists and the title array together.
        mFragmentListsImageViewList = new ArrayList<View>();
        mFragmentListsImageViewList.add(mFarmerOrderTypeListType1);
        mFragmentListsImageViewList.add(mFarmerOrderTypeListType2);

        // Uses the activity's support FragmentManager rather than this fragment's child manager,
        // so the pager's fragments are managed at activity level.
        mFragmentManager = getActivity().getSupportFragmentManager();
        TabBean bean = new TabBean(getActivity(),
                mFragmentManager, mFarmerOrderTypeListTabW, mFarmerOrderTypeListTabWViewPager,
                mFragmentListsImageViewList, FragmentListsViewPagerList,
                new String[]{"需求", "订单"}, null);
        TabManagerUtils.initTool(new TabInitManager(bean));
    }
}
