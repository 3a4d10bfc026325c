package com.jd.baseframe.base.bean;

/** 接口：报价列表（result 部分）
 */

public class BaseOfferResult extends Base_Result<FlyerOfferInfo> {
}
