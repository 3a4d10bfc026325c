package com.jd.baseframe.base.uitls;

import android.content.Context;
import android.widget.Toast;

/**
 * 复用同一个 Toast，连续提示时不会堆叠
 */
public class ToastShow {
    private static ToastShow instance;
    private final Context context;
    private Toast toast;

    private ToastShow(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ToastShow getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ToastShow(context);
        }
        return instance;
    }

    public void toastShow(String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
