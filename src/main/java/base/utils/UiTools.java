package base.utils;

import base.app.BaseApplication;

public class UiTools {

    public static int dip2px(float dp) {
        float density = BaseApplication.getBaseContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
