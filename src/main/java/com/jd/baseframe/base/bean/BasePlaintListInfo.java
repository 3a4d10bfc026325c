package com.jd.baseframe.base.bean;

import java.util.List;

/** 接口：农作物种类列表
 */

public class BasePlaintListInfo extends M_Base<List<BasePlaintListInfo.PlaintInfo>> {

    public static class PlaintInfo extends FarmPlaintTypeInfo {
    }
}
