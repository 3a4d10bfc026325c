package com.jd.baseframe.base.bean;

/** 接口：飞手需求列表（result 部分）
 */

public class BaseDemandResult extends Base_Result<FlyerDemandInfo> {
}
