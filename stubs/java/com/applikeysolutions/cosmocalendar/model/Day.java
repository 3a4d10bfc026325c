/* Stand-in for the published library com.applikeysolutions:cosmocalendar (not served by any registry here; this app used a modified copy): only the members this app calls. */
package com.applikeysolutions.cosmocalendar.model;

import java.util.Calendar;

/** One day of the calendar. */
public class Day {

    private final Calendar calendar;

    public Day(Calendar calendar) {
        this.calendar = calendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }
}
