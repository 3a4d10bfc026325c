/*
 * Builds the demand hall screen: a title bar reading "需求大厅" with its back area hidden, and a
 * two-page ViewPager driven by a TabWidget. The pages are FlyerDemandAllFragment and
 * FlyerOfferListFragment, titled "全部" and "报价", and each is paired by position with an indicator
 * image. All of these go into a TabBean, which TabManagerUtils.initTool uses to set up the tabs.
 */
package com.jd.flyerdemandhall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jd.drone.share.TabUtils.TabBean;
import com.jd.drone.share.TabUtils.TabInitManager;
import com.jd.drone.share.TabUtils.TabManagerUtils;
import com.jd.flyerdemandhall.R;

import java.util.ArrayList;

import jd.app.BaseFragment;

/**
 * 手机版飞手端 需求大厅Fragment
 */
public class FlyerDemandManagerFragment extends BaseFragment {

    private RelativeLayout mTitleBackRl;
    private RelativeLayout mTitleBarLayoutRl;
    private TextView mTitleContentTv;
    private RelativeLayout mTitleMoreRl;

    private TabWidget mFlyerDemandTypeListTabW;
    private ImageView mFlyerDemandTypeListType1;
    private ImageView mFlyerDemandTypeListType2;
    private ViewPager mFlyerDemandTypeListTabWViewPager;
    /**
     * Indicator images, kept in the same order as the page list and the tab titles built in
     * initView.
     */
    private ArrayList<View> mFragmentListsImageViewList;
    private FragmentManager mFragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment system attaches the returned view;
        // initView runs before returning so the tabs are ready when the view appears.
        View mContentView = inflater.inflate(R.layout.fragment_flyer_demand_manager, container, false);
        initView(mContentView);
        return mContentView;
    }

    /**
     * 初始化 手机版飞手端 需求大厅Fragment
     * @param contentView
     */
    private void initView(View contentView) {
        mTitleBackRl = (RelativeLayout) contentView.findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) contentView.findViewById(R.id.title_content_tv);
        mTitleContentTv.setText("需求大厅");
        // INVISIBLE keeps the back area's space in the title bar, so the title does not move.
        mTitleBackRl.setVisibility(View.INVISIBLE);

        mFlyerDemandTypeListTabW = (TabWidget) contentView.findViewById(R.id.flyer_demand_type_list_tabW);
        mFlyerDemandTypeListType1 =  (ImageView) contentView.findViewById(R.id.flyer_demand_type_list_type_1);
        mFlyerDemandTypeListType2 = (ImageView) contentView.findViewById(R.id.flyer_demand_type_list_type_2);
        mFlyerDemandTypeListTabWViewPager = (ViewPager) contentView.findViewById(R.id.flyer_demand_type_list_tabW_viewPager);

        // The order of this list sets the page order and must match the image list and the titles
        // array: index 0 is all demands, index 1 is the offer list.
        ArrayList<Fragment> mFragmentLists = new ArrayList<>();
        mFragmentLists.add(new FlyerDemandAllFragment());//全部需求.
        mFragmentLists.add(new FlyerOfferListFragment());//我的报价.
        mFragmentListsImageViewList = new ArrayList<>();
        mFragmentListsImageViewList.add(mFlyerDemandTypeListType1);
        mFragmentListsImageViewList.add(mFlyerDemandTypeListType2);

        // The pages are given the hosting activity's support FragmentManager, not this fragment's
        // child manager.
        mFragmentManager = this.getActivity().getSupportFragmentManager();

        String[] strings = {"全部","报价"};
        TabBean tabBean = new TabBean(getActivity(),mFragmentManager,mFlyerDemandTypeListTabW,mFlyerDemandTypeListTabWViewPager,mFragmentListsImageViewList,mFragmentLists,strings,null);
        TabInitManager tabmanager = new TabInitManager(tabBean);
        //初始化tab
        TabManagerUtils.initTool(tabmanager);
    }

}
