package jd.app.widget.zoonview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可缩放的图片控件（photoview库的PhotoView）
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
