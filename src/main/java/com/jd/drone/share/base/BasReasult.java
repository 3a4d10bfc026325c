package com.jd.drone.share.base;

import com.jd.baseframe.base.bean.M_Base;

/**
 * 只关心 code、msg 的接口返回
 */
public class BasReasult extends M_Base<Object> {
}
