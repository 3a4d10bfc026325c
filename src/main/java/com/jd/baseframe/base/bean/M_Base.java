package com.jd.baseframe.base.bean;

/** 接口返回的统一外层：code、msg、success、result
 */

public class M_Base<T> {
    private String code;
    private String msg;
    private boolean success;
    private T result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getResult() {
        return result;
    }
}
