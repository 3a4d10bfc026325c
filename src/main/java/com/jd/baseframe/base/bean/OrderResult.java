package com.jd.baseframe.base.bean;

/** 分页结果，rows 为整页数据
 */

public class OrderResult<T> {
    private T rows;

    public T getRows() {
        return rows;
    }
}
