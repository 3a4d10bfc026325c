package com.jd.drone.share.TabUtils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * 按 TabBean 建立标签栏和 ViewPager，并让两者的选中项保持一致
 */
public class TabInitManager {
    private final TabBean tabBean;

    public TabInitManager(TabBean tabBean) {
        this.tabBean = tabBean;
    }

    void init() {
        TabWidget tabWidget = tabBean.getTabWidget();
        final ViewPager viewPager = tabBean.getViewPager();
        tabWidget.removeAllViews();
        String[] titles = tabBean.getTitles();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(tabBean.getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles[i]);
            tabWidget.addView(tab);
            final int position = i;
            // TabWidget.addView 会设置自己的点击监听，需在其后覆盖
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
        }
        viewPager.setAdapter(new FragmentPagerAdapter(tabBean.getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabBean.getFragments().get(position);
            }

            @Override
            public int getCount() {
                return tabBean.getFragments().size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        if (tabBean.getOnPageChangeListener() != null) {
            viewPager.addOnPageChangeListener(tabBean.getOnPageChangeListener());
        }
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        tabBean.getTabWidget().setCurrentTab(position);
        for (int i = 0; i < tabBean.getIndicatorViews().size(); i++) {
            tabBean.getIndicatorViews().get(i).setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 更换标签标题
     */
    void setTitles(String[] titles) {
        TabWidget tabWidget = tabBean.getTabWidget();
        for (int i = 0; i < titles.length && i < tabWidget.getTabCount(); i++) {
            ((TextView) tabWidget.getChildTabViewAt(i)).setText(titles[i]);
        }
    }
}
