/*
 * Builds a two-tab task screen for a logged-in user, choosing the tab titles and the pair of list
 * fragments from the stored USER_TYPE value. onCreate must set userType and typeName before
 * calling initView, because initView branches on userType and passes typeName on. For USER_TYPE
 * "1" the title bar's right button is shown and leads, after network and verification checks, to
 * toCreateDemand; for any other value it is hidden. The fragments, tab labels and per-tab
 * indicator lines are bundled into a TabBean and handed to TabManagerUtils.initTool.
 */
package com.jd.flyerdemandhall.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import base.utils.SharedPreferencesUtils;
import base.utils.ShowTools;

import com.jd.baseframe.base.uitls.NetUtil;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.share.TabUtils.TabBean;
import com.jd.drone.share.TabUtils.TabInitManager;
import com.jd.drone.share.TabUtils.TabManagerUtils;
import com.jd.drone.share.open.OpenRouter;
import com.jd.drone.share.utils.AppManager;
import com.jd.drone.share.utils.CheckUserStateUtils;
import com.jd.drone.share.utils.ScreenUtill;
import com.jd.flyerdemandhall.R;
import com.jd.flyerdemandhall.fragment.FarmDemandListFragment;
import com.jd.flyerdemandhall.fragment.FarmerDemandAllFragment;
import com.jd.flyerdemandhall.fragment.FlyerDemandAllFragment;
import com.jd.flyerdemandhall.fragment.FlyerOfferListFragment;

import java.util.ArrayList;

import jd.app.BaseActivity;

/***
 * 用户已登录任务大厅
 */
public class UserLoginTaskCenter extends BaseActivity {
    private TabWidget flyerDemandTypeListTabW; //上部tab栏
    private ImageView flyerDemandTypeListType1;  //第一个tab按钮下部间隔线
    private ImageView flyerDemandTypeListType2;  //第二个tab按钮下部间隔线
    private ViewPager flyerDemandTypeListTabWViewPager;//fragment容器
    private FragmentManager mFragmentManager;//fragment管理器
    private ArrayList<View> mFragmentListsImageViewList;//tab下部间隔线集合
    private String[] typeName;//tab名字
    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;
    private RelativeLayout mTitleMoreRl;
    private String userType;


    private TabWidget mFlyerDemandTypeListTabW; //上部tab栏
    private ViewPager mFlyerDemandTypeListTabWViewPager;//fragment容器


    private ImageView mFlyerDemandTypeListType1;  //第一个tab按钮下部间隔线

    private ImageView mFlyerDemandTypeListType2;  //第二个tab按钮下部间隔线


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtill.fullScreen(this);//设置全屏
        setContentView(R.layout.fragment_flyer_demand_manager);
        AppManager.addActivity(this);
        // The "" default means a missing type compares unequal to "1", so it takes the else
        // branches here and in initView.
        userType = SharedPreferencesUtils.getStringValue("USER_TYPE", "");


        // Labels are set before initView because they go into the TabBean there; index 0 is always
        // "全部", index 1 depends on the user type.
        if (userType.equals("1")) {//农户用户
            typeName = new String[]{"全部", "我的任务"};
        } else {
            typeName = new String[]{"全部", "我的报价"};
        }
        initView();
    }

    private void initView() {


        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mTitleContentTv.setText("任务");
        mTitleMoreRl = (RelativeLayout) findViewById(R.id.title_more_rl);

        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.finishCurrentActivity();
            }
        });

//调用tabutils

        mFlyerDemandTypeListTabW = (TabWidget) findViewById(R.id.flyer_demand_type_list_tabW);
        mFlyerDemandTypeListType1 = (ImageView) findViewById(R.id.flyer_demand_type_list_type_1);  //第一个tab按钮下部间隔线
        mFlyerDemandTypeListType2 = (ImageView) findViewById(R.id.flyer_demand_type_list_type_2);  //第二个tab按钮下部间隔线

        mFlyerDemandTypeListTabWViewPager = (ViewPager) findViewById(R.id.flyer_demand_type_list_tabW_viewPager);

        ArrayList<Fragment> mFragmentListsViewList = new ArrayList<>();// 用list封装fragment
        if (mFragmentListsViewList.size() > 0) {
            mFragmentListsViewList.clear();
        }
        // Fragments are added in the same order as typeName, so the All fragment sits under "全部"
        // and the list fragment under the second label.
        if (userType.equals("1")) {//农户用户
            mFragmentListsViewList.add(new FarmerDemandAllFragment());
            mFragmentListsViewList.add(new FarmDemandListFragment());

            // Only the "1" user type gets the create button; the else branch hides it with
            // INVISIBLE, which keeps its layout space.
            mTitleMoreRl.setVisibility(View.VISIBLE);//右边图标设置可见

            mTitleMoreRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a network the click only shows a toast and stops before any stored
                    // state is read.
                    if (NetUtil.isNetworkAvailable() == false) {
                        ToastShow.getInstance(mContext).toastShow("网络繁忙，请检查网络!");
                        return;
                    }
                    String userType = SharedPreferencesUtils.getStringValue("USER_TYPE", "");

                    String mUserStatus = SharedPreferencesUtils.getStringValue("USER_VERTIFY_STATE", "");//获取认证状态

                    // Only verification state "2" counts as verified; any other value, including
                    // an empty one, goes to checkUserState with argument 1 instead of opening the
                    // create screen.
                    if (!mUserStatus.equals("2"))//用户身份未认证
                    {
                        CheckUserStateUtils.checkUserState(UserLoginTaskCenter.this, 1);
                    } else {
                        toCreateDemand();

                    }


                }
            });
        } else {
            mTitleMoreRl.setVisibility(View.INVISIBLE);//右边图标设置隐藏

            mFragmentListsViewList.add(new FlyerDemandAllFragment());
            mFragmentListsViewList.add(new FlyerOfferListFragment());

        }

        // One indicator line per tab, in tab order, so the two lines match the two fragments and
        // two labels.
        mFragmentListsImageViewList = new ArrayList<>();
        mFragmentListsImageViewList.add(mFlyerDemandTypeListType1);
        mFragmentListsImageViewList.add(mFlyerDemandTypeListType2);

        // The support fragment manager is passed in the TabBean together with the views and lists
        // built above.
        mFragmentManager = getSupportFragmentManager();//fragment管理器
        TabBean tabBean = new TabBean(this, mFragmentManager, mFlyerDemandTypeListTabW, mFlyerDemandTypeListTabWViewPager, mFragmentListsImageViewList, mFragmentListsViewList, typeName, null);//tab参数bean
        TabManagerUtils.initTool(new TabInitManager(tabBean));//初始化工具类


    }

    /**
     * Opens the demand-posting screen by route name only when a non-empty USER_TEL is stored;
     * otherwise it asks the user to add a phone number in the personal center.
     */
    private void toCreateDemand()//点击创建
    {

        if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringValue("USER_TEL", ""))) {
            OpenRouter.toActivity(this, "FarmerPostDemendActivity");
        } else {
            ShowTools.toast("请在个人中心添加手机号");
        }
    }


}
