/*
 * A TextView whose isFocused returns true in both branches, whatever the ellipsize mode. This lets
 * a marquee ellipsize keep scrolling without the view holding real focus.
 */
package com.jd.ordersmanager.customeView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
    }
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Android's TextView runs a marquee only while it considers itself focused or selected.
     */
    @Override
    public boolean isFocused() {
        if(TextUtils.TruncateAt.MARQUEE.equals(this.getEllipsize())){
            return true;
        }else{
            return true;
        }
    }
}
