package com.jd.zhibao.model;

import com.jd.baseframe.base.bean.NoticeNum;

/**
 * 未读的公告数和通知数
 */
public class MessageNoticeModel extends NoticeNum {
}
