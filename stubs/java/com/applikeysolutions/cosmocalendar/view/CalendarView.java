/* Stand-in for the published library com.applikeysolutions:cosmocalendar (not served by any registry here; this app used a modified copy): only the members this app calls. */
package com.applikeysolutions.cosmocalendar.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applikeysolutions.cosmocalendar.getSelectRangeDateInfo;
import com.applikeysolutions.cosmocalendar.model.Day;

import java.util.Calendar;

/**
 * A month calendar paged with ‹ ›. In range selection a first tap picks the start day, a second the end day
 * (the earlier of the two is the start) and the pair is reported; a third tap starts a new range.
 */
public class CalendarView extends LinearLayout {

    public static final int SELECTION_SINGLE = 0;
    public static final int SELECTION_RANGE = 2;

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = 0xFF3CB371;
    private static final int RANGE_COLOR = 0xFFCDEFD9;

    private final Calendar month = Calendar.getInstance();
    private final TextView title;
    private final LinearLayout grid;
    private int selectionType = SELECTION_RANGE;
    private Calendar first;
    private Calendar second;
    private getSelectRangeDateInfo listener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(Calendar.DAY_OF_MONTH, 1);
        clearTime(month);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView previous = cell("‹");
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, -1);
                render();
            }
        });
        title = cell("");
        TextView next = cell("›");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                render();
            }
        });
        header.addView(previous, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);

        LinearLayout week = new LinearLayout(context);
        for (String name : WEEK_DAYS) {
            TextView day = cell(name);
            day.setTextColor(Color.GRAY);
            week.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week);

        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        render();
    }

    /** Months page sideways (0), the only orientation this app asks for. */
    public void setCalendarOrientation(int orientation) {
        // one month at a time, paged with ‹ ›: nothing to switch
    }

    /** {@link #SELECTION_RANGE} picks a start and an end day, {@link #SELECTION_SINGLE} one day (reported as start and end). */
    public void setSelectionType(int selectionType) {
        this.selectionType = selectionType;
        first = null;
        second = null;
        render();
    }

    public void setSelectRangeDate(getSelectRangeDateInfo listener) {
        this.listener = listener;
    }

    private void pick(Calendar day) {
        if (selectionType != SELECTION_RANGE) {
            first = day;
            second = day;
        } else if (first == null || second != null) {
            first = day;
            second = null;
        } else if (day.before(first)) {
            second = first;
            first = day;
        } else {
            second = day;
        }
        render();
        if (second != null && listener != null) {
            listener.getSelectDate(new Pair<>(new Day((Calendar) first.clone()), new Day((Calendar) second.clone())));
        }
    }

    private void render() {
        title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        grid.removeAllViews();
        Calendar day = (Calendar) month.clone();
        day.add(Calendar.DAY_OF_MONTH, -(month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int col = 0; col < 7; col++) {
                final Calendar date = (Calendar) day.clone();
                TextView cell = cell(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
                if (date.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
                    cell.setText("");
                } else {
                    if (date.equals(first) || date.equals(second)) {
                        cell.setBackgroundColor(SELECTED_COLOR);
                        cell.setTextColor(Color.WHITE);
                    } else if (first != null && second != null && date.after(first) && date.before(second)) {
                        cell.setBackgroundColor(RANGE_COLOR);
                    }
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pick(date);
                        }
                    });
                }
                line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            grid.addView(line);
        }
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        return view;
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
