package base.utils;

import android.view.Gravity;
import android.widget.Toast;

import base.app.BaseApplication;

/**
 * 全局Toast提示
 */
public class ShowTools {

    /** 屏幕中间显示 */
    public static void toast(String msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    public static void toastLong(String msg) {
        show(msg, Toast.LENGTH_LONG, true);
    }

    /** 屏幕底部显示 */
    public static void toastBottom(String msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    /** 非主线程中调用 */
    public static void toastInThread(final String msg) {
        BaseApplication.getInstance().getHanlder().post(new Runnable() {
            @Override
            public void run() {
                toast(msg);
            }
        });
    }

    private static void show(String msg, int duration, boolean center) {
        Toast toast = Toast.makeText(BaseApplication.getBaseContext(), msg, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
