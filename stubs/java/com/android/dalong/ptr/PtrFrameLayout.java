/* Stand-in for the published library com.android.dalong (not served by any registry here): only the members this app calls. */
package com.android.dalong.ptr;

import android.content.Context;
import android.util.AttributeSet;

/** The kit's pull-to-refresh frame: ultra-ptr's PtrFrameLayout under the kit's name. */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
