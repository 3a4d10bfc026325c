package base.ui;

import android.view.View;

/**
 * 等待进度条（静态版），包裹视图的方式与ProgressBarHelper2相同，并与ErroBarHelper共用包裹层。
 */
public class ProgressBarHelper {

    public static void addProgressBar(View view) {
        addProgressBar(view, false, false);
    }

    /**
     * @param invisibleOthers 是否隐藏被包裹的视图
     * @param isBlock         是否拦截被包裹区域的点击
     */
    public static void addProgressBar(View view, boolean invisibleOthers, boolean isBlock) {
        if (view == null) {
            return;
        }
        ProgressBarHelper2 helper = new ProgressBarHelper2();
        helper.removeProgressBar(view);
        helper.addProgressBar(view, false, invisibleOthers, new JDProgressBar(view.getContext()), isBlock);
    }

    /** 错误提示显示时保留包裹层，由ErroBarHelper移除 */
    public static void removeProgressBar(View view) {
        if (ErroBarHelper.isShowing(view)) {
            return;
        }
        new ProgressBarHelper2().removeProgressBar(view);
    }
}
