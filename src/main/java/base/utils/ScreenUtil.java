package base.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按设计稿（宽1080px）等比缩放控件
 */
public class ScreenUtil {
    private static final double DESIGN_WIDTH = 1080.0;
    private final double scale;

    public ScreenUtil(Context context) {
        scale = DeviceInfoUtils.getScreenWidth(context) / DESIGN_WIDTH;
    }

    /** 按设计稿中的宽高设置控件大小，背景随之拉伸 */
    public void setSizeWithBackground(View view, double width, double height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = (int) (width * scale);
        lp.height = (int) (height * scale);
        view.setLayoutParams(lp);
    }
}
