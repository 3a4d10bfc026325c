package com.jd.baseframe.base.bean;

import java.util.List;

/** 接口：病虫害列表
 */

public class PestInfoResult extends M_Base<List<pestInfo>> {
}
