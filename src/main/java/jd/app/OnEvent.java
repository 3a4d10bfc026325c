package jd.app;

/**
 * 空事件：让注册到EventBus的基类至少有一个onEvent方法
 */
public class OnEvent {
}
