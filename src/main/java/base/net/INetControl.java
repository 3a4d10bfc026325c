package base.net;

/**
 * 请求发起方的生命周期：已销毁的页面不再处理返回的数据
 */
public interface INetControl {
    boolean isDestroy();
}
