/* Stand-in for the published library com.applikeysolutions:cosmocalendar (not served by any registry here; this app used a modified copy): only the members this app calls. */
package com.applikeysolutions.cosmocalendar;

import android.support.v4.util.Pair;

import com.applikeysolutions.cosmocalendar.model.Day;

/** Hears the start and end day of a range picked on the calendar. */
public interface getSelectRangeDateInfo {
    void getSelectDate(Pair<Day, Day> selectedDays);
}
