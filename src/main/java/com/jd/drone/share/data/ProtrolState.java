package com.jd.drone.share.data;

/**
 * 协议页的选择结果：100 不同意，200 同意
 */
public class ProtrolState {
    private int code;
    private String msg;

    public ProtrolState(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
