package com.jd.baseframe.base.bean;

/** 订单服务（*.do）返回的外层，与 M_Base 相同
 */

public class BaseOrder<T> extends M_Base<T> {

    public boolean getSuccess() {
        return isSuccess();
    }
}
