package jd.wjlogin_sdk.util;

import jd.wjlogin_sdk.model.ErrorResult;

public final class ErrorCodes {
    public static final int NETWORK = -100;
    public static final int HTTP_STATUS = -101;
    public static final int BAD_ANSWER = -102;
    public static final int NO_JD_APP = -103;

    public static ErrorResult createError(int code) {
        String message;
        switch (code) {
            case NETWORK:
                message = "网络连接失败，请检查网络";
                break;
            case HTTP_STATUS:
                message = "服务器繁忙，请稍后再试";
                break;
            case BAD_ANSWER:
                message = "数据异常，请稍后再试";
                break;
            case NO_JD_APP:
                message = "请先安装京东商城客户端";
                break;
            default:
                message = "未知错误(" + code + ")";
        }
        return new ErrorResult(code, message);
    }

    /** Whole days since the given time (milliseconds, as text). */
    public static long daysSince(String millis) {
        return (System.currentTimeMillis() - Long.parseLong(millis)) / (24L * 3600 * 1000);
    }
}
