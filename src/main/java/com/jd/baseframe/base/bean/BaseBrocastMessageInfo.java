package com.jd.baseframe.base.bean;

/** 接口：公告列表
 */

public class BaseBrocastMessageInfo extends M_Base<Base_Result<BroadcastListInfo>> {
}
