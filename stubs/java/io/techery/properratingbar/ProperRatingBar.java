/* Stand-in for the published library io.techery:properratingbar (not served by any registry here): only the members this app calls. */
package io.techery.properratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A row of five stars; while clickable, a tap on a star sets the rating to it and tells the listener. */
public class ProperRatingBar extends LinearLayout {

    private static final int TOTAL_TICKS = 5;
    private static final int SELECTED_COLOR = 0xFFFFA200;
    private static final int NORMAL_COLOR = 0xFFCCCCCC;

    private final List<TextView> ticks = new ArrayList<>();
    private int rating;
    private RatingListener listener;

    private final View.OnClickListener tickClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setRating(ticks.indexOf(v) + 1);
            if (listener != null) {
                listener.onRatePicked(ProperRatingBar.this);
            }
        }
    };

    public ProperRatingBar(Context context) {
        this(context, null);
    }

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TOTAL_TICKS; i++) {
            TextView tick = new TextView(context);
            tick.setText("★");
            tick.setTextSize(22);
            tick.setPadding(4, 0, 4, 0);
            ticks.add(tick);
            addView(tick);
        }
        setClickable(false);
        redraw();
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(rating, TOTAL_TICKS));
        redraw();
    }

    /** The listener hears the stars the user taps; setting one makes the bar clickable. */
    public void setListener(RatingListener listener) {
        this.listener = listener;
        setClickable(listener != null);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        for (TextView tick : ticks) {
            tick.setOnClickListener(clickable ? tickClick : null);
            tick.setClickable(clickable);
        }
    }

    private void redraw() {
        for (int i = 0; i < ticks.size(); i++) {
            ticks.get(i).setTextColor(i < rating ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }
}
