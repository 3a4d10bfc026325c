package com.jd.demanddetail.model;

import com.jd.baseframe.base.bean.M_Base;

/**
 * 接口：需求详情
 */
public class DemandDetailData extends M_Base<DemandDetailModel> {
}
