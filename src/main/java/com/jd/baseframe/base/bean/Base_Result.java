package com.jd.baseframe.base.bean;

import java.util.List;

/** 分页结果，rows 为每行数据的列表
 */

public class Base_Result<T> extends OrderResult<List<T>> {
}
