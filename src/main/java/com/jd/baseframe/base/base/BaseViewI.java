package com.jd.baseframe.base.base;

/**
 * MVP 中 View 的基础接口
 */
public interface BaseViewI<T> {

    void showDataSuccess(T data);

    void showDataError(String msg, int code);
}
