package com.jd.baseframe.base.bean;

/** 接口：订单列表（result 部分）
 */

public class BaseOrderResultInfo extends Base_Result<OrderInfoBean> {
}
