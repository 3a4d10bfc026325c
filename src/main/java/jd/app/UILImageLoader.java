package jd.app;

/**
 * 相册使用的图片加载器：Universal-Image-Loader（由ImageLoadProxy初始化）
 */
public class UILImageLoader {
}
