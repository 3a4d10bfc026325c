package com.jd.ordersmanager.manager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 主界面底部 Tab 容器，可取得当前显示的 Fragment
 */
public class MarketFragmentTabManger extends FragmentTabHost {
    private FragmentManager fragmentManager;

    public MarketFragmentTabManger(Context context) {
        super(context);
    }

    public MarketFragmentTabManger(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        this.fragmentManager = manager;
    }

    /**
     * 当前 Tab 对应的 Fragment
     */
    public Fragment getCurFragment() {
        return fragmentManager.findFragmentByTag(getCurrentTabTag());
    }
}
