package com.jd.drone.share.TabUtils;

/**
 * Tab 工具入口，记住最近初始化的 Tab 以便刷新标题
 */
public class TabManagerUtils {
    private static TabInitManager currentManager;

    public static void initTool(TabInitManager tabInitManager) {
        currentManager = tabInitManager;
        tabInitManager.init();
    }

    /**
     * 用户类型变化后刷新当前 Tab 的标题
     */
    public static void reflashTabBean(String[] titles) {
        if (currentManager != null && titles != null) {
            currentManager.setTitles(titles);
        }
    }
}
