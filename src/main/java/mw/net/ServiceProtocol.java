package mw.net;

import base.net.open.RequestEntity;

import com.jd.baseframe.base.http.ConstantValues;

/**
 * 服务地址：BASE_URL 是网关（接口由参数 functionId 区分），BASE_URL2 是订单服务（接口由路径区分，结尾无 /）
 */
public class ServiceProtocol {
    public static String BASE_URL = ConstantValues.BASE_URL;
    public static String BASE_URL2 = ConstantValues.BASE_URL2;

    /** 每个请求发送前调用：加上公共参数（客户端与渠道） */
    public static void baseUrl(RequestEntity entity) {
        entity.putParam("client", "android");
        entity.putParam("source", ConstantValues.URL_SOURCE);
    }
}
