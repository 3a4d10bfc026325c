package com.jd.drone.share.base;

import com.jd.baseframe.base.bean.LoginInInfo;

/**
 * 用户认证状态（crop/user/login 的 result）
 */
public class VerifyModel extends LoginInInfo {
}
