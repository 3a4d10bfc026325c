package jd.wjlogin_sdk.model;

/** A request that got no usable answer: the SDK's error code and its text. */
public class ErrorResult {
    private int errorCode;
    private String errorMsg;

    public ErrorResult(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
