/*
 * Lets the user pick a work date range on a horizontal range-selection calendar and returns its
 * start and end as strings under result code 2. The calendar calls getSelectDate on each change;
 * it stores the pair and shows the day count. The submit button returns the dates only when both
 * ends are set.
 */
package com.jd.farmdemand.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applikeysolutions.cosmocalendar.getSelectRangeDateInfo;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.jd.baseframe.base.uitls.ToastShow;
import com.jd.drone.share.utils.ScreenUtill;
import com.jd.farmdemand.R;

import java.text.ParseException;

import jd.app.BaseActivity;

import mw.utils.TimeUtils;

/**
 * 作业时间选择
 */

public class FarmSelectWorkDateActivity extends BaseActivity implements getSelectRangeDateInfo {

    private RelativeLayout mTitleBackRl, mTitleBarLayoutRl, mTitleMoreRl;
    private TextView mTitleContentTv, mTitleMoreTv;
    public CalendarView mCalendarView;
    /**
     * Null until the calendar first calls back; submit checks both this and each end for null
     * before using them.
     */
    public Pair<Day, Day> selectDays;
    private Button mGlobalSubmitBt;
    private TextView mFamerWorkDaysTv;
    /**
     * Holds the last computed difference; if parsing fails, the previous value is kept and
     * displayed.
     */
    private int diffdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run after setContentView so findViewById finds the views, and before
        // setOnClickListenter, which uses them.
        ScreenUtill.fullScreen(this);
        setContentView(R.layout.activity_farm_calendar);
        initView();
        setOnClickListenter();
    }

    private void setOnClickListenter() {
        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same result code as a confirmed selection but without data, so the caller
                // detects a cancel by the missing extras.
                setResult(2);
                finish();
            }
        });
        mCalendarView.setCalendarOrientation(0);  //设置方向为横向
        mCalendarView.setSelectionType(2);  //选择类型：范围选择
        mCalendarView.setSelectRangeDate(this);  //回调
        mGlobalSubmitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectDays != null) {
                    if (selectDays.first != null && selectDays.second != null) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // Both ends are converted from millisecond timestamps to strings by
                        // TimeUtils.stampToDate.
                        bundle.putString("begindate", TimeUtils.stampToDate(selectDays.first.getCalendar().getTimeInMillis()));
                        bundle.putString("enddate", TimeUtils.stampToDate(selectDays.second.getCalendar().getTimeInMillis()));
                        intent.putExtras(bundle);
                        setResult(2, intent);
                        finish();
                    } else {
                        ToastShow.getInstance(FarmSelectWorkDateActivity.this).toastShow("请选择作业结束时间！");
                    }
                } else {
                    ToastShow.getInstance(FarmSelectWorkDateActivity.this).toastShow("请选择作业结束时间");
                } 
            }
        });
    }

    private void initView() {
        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mTitleMoreTv = (TextView) findViewById(R.id.title_more_tv);
        mTitleMoreRl = (RelativeLayout) findViewById(R.id.title_more_rl);
        mTitleBarLayoutRl = (RelativeLayout) findViewById(R.id.title_bar_layout_rl);
        mCalendarView = (CalendarView) findViewById(R.id.calendar_view);
        mGlobalSubmitBt = (Button) findViewById(R.id.global_submit_bt);
        mFamerWorkDaysTv = (TextView) findViewById(R.id.famer_work_days_tv);
        mTitleContentTv.setText("选择作业时间");
        mGlobalSubmitBt.setText("确定");
    }

    @Override
    public void getSelectDate(Pair<Day, Day> selectedDays) {
        selectDays = selectedDays;
        try {
            diffdate = TimeUtils.longOfTwoDate(selectedDays.first.getCalendar().getTime(), selectedDays.second.getCalendar().getTime());
            Log.v("devlog", "返回时间：========>" + diffdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Shows diffdate + 1 as the day count, so a computed difference of 2 displays 3.
        mFamerWorkDaysTv.setText((diffdate + 1) + "");
    }
}
