package com.jd.drone.share.TabUtils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabWidget;

import java.util.ArrayList;

/**
 * Tab 页参数：标签栏、ViewPager、每个 Tab 的指示 View、Fragment 和标题
 */
public class TabBean {
    private final Context context;
    private final FragmentManager fragmentManager;
    private final TabWidget tabWidget;
    private final ViewPager viewPager;
    private final ArrayList<View> indicatorViews;
    private final ArrayList<Fragment> fragments;
    private final String[] titles;
    private final ViewPager.OnPageChangeListener onPageChangeListener;

    public TabBean(Context context, FragmentManager fragmentManager, TabWidget tabWidget, ViewPager viewPager,
                   ArrayList<View> indicatorViews, ArrayList<Fragment> fragments, String[] titles,
                   ViewPager.OnPageChangeListener onPageChangeListener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.tabWidget = tabWidget;
        this.viewPager = viewPager;
        this.indicatorViews = indicatorViews;
        this.fragments = fragments;
        this.titles = titles;
        this.onPageChangeListener = onPageChangeListener;
    }

    public Context getContext() {
        return context;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public TabWidget getTabWidget() {
        return tabWidget;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public ArrayList<View> getIndicatorViews() {
        return indicatorViews;
    }

    public ArrayList<Fragment> getFragments() {
        return fragments;
    }

    public String[] getTitles() {
        return titles;
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return onPageChangeListener;
    }
}
