package com.jd.baseframe.base.bean;

/** 接口：通知列表
 */

public class BaseNoticeListInfo extends M_Base<Base_Result<NoticeListInfo>> {
}
