/*
 * Switches the orders tab between two child fragments by user type: a no-data placeholder for
 * users with no stored type or type "0", and the order-type manager for everyone else. Both
 * children are created once, and switchContent then only toggles which container is visible,
 * re-run when a demand event of type 200 or 199 arrives.
 */
package com.jd.flyerordersmanager.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.utils.SharedPreferencesUtils;

import com.jd.drone.share.data.MessageDemandEvent;
import com.jd.flyerordersmanager.R;

import jd.app.BaseFragment;

/**
 *订单管理样式全部
 */
public class OrderManagerAllFragment extends BaseFragment {
    private View mFragmentOneFl;
    private View mFragmentTwoFl;
    private FragmentTransaction transaction;
    private FragmentTransaction transactionTwo;
    private NoDataOrderFragment fragmentNodata;
    private FlayerOrderTypeManagerFragment fragmentData;
    private FragmentManager manager;
    private String userType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders_all, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mFragmentOneFl = view.findViewById(R.id.fragment_one_lv);
        mFragmentTwoFl = view.findViewById(R.id.fragment_two_lv);
        // Children are added through the activity's fragment manager rather than a child manager
        // of this fragment.
        manager = getActivity().getSupportFragmentManager();
        // USER_TYPE has to be read before switchContent, which decides visibility from it.
        userType = SharedPreferencesUtils.getStringValue("USER_TYPE","");
        switchContent();
    }

    private void initData() {

    }

    /**
     * 刷新订单列表
     * @param demandConvertEvent
     */
    public void onEvent(MessageDemandEvent demandConvertEvent) {
        // Re-read on every event, though only types 200 and 199 switch the view.
        userType = SharedPreferencesUtils.getStringValue("USER_TYPE","");
        if(demandConvertEvent.getType() == 200
                || demandConvertEvent.getType() == 199) {
            switchContent();
        }
    }



    public void switchContent() {
            // The null checks make each child get created and committed only once, however often
            // this runs.
            if (fragmentData == null) {
                fragmentData = new FlayerOrderTypeManagerFragment();
                transactionTwo = manager.beginTransaction();
                transactionTwo.add(R.id.fragment_two_fl, fragmentData);
                transactionTwo.commit();
            }
            if (fragmentNodata == null) {
                fragmentNodata = new NoDataOrderFragment();
                transaction = manager.beginTransaction();
                transaction.add(R.id.fragment_one_fl, fragmentNodata);
                transaction.commit();
            }
            // An empty or "0" USER_TYPE shows the placeholder container; any other value shows the
            // order list container.
            if (TextUtils.isEmpty(userType) || userType.equals("0")) {
                mFragmentOneFl.setVisibility(View.VISIBLE);
                mFragmentTwoFl.setVisibility(View.GONE);
            } else {
                mFragmentOneFl.setVisibility(View.GONE);
                mFragmentTwoFl.setVisibility(View.VISIBLE);
            }
    }
}
