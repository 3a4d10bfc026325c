package com.jd.demanddetail.model;

import com.jd.drone.share.base.BasReasult;

/**
 * 只关心 code、msg 的接口返回
 */
public class CommonResult extends BasReasult {
}
