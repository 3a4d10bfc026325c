package jd.app;

/**
 * 相册主题
 */
public class ThemeConfig {
    public static final ThemeConfig DARK = new ThemeConfig();
}
