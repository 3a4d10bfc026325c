package com.jd.demanddetail.model;

import com.jd.baseframe.base.bean.M_Base;

/**
 * 接口：报价详情
 */
public class OfferDetailData extends M_Base<OfferModel> {
}
