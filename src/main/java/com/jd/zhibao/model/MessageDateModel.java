package com.jd.zhibao.model;

import com.jd.baseframe.base.bean.M_Base;

/**
 * 接口：未读消息数
 */
public class MessageDateModel extends M_Base<MessageNoticeModel> {
}
