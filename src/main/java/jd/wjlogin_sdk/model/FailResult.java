package jd.wjlogin_sdk.model;

/** The server said no: its reply code, its message and the extras that came with it. */
public class FailResult {
    private byte replyCode;
    private String message;
    private int intVal;
    private PicDataInfo picDataInfo;
    private JumpResult jumpResult;

    public byte getReplyCode() {
        return replyCode;
    }

    public void setReplyCode(byte replyCode) {
        this.replyCode = replyCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIntVal() {
        return intVal;
    }

    public void setIntVal(int intVal) {
        this.intVal = intVal;
    }

    public PicDataInfo getPicDataInfo() {
        return picDataInfo;
    }

    public void setPicDataInfo(PicDataInfo picDataInfo) {
        this.picDataInfo = picDataInfo;
    }

    public JumpResult getJumpResult() {
        return jumpResult;
    }

    public void setJumpResult(JumpResult jumpResult) {
        this.jumpResult = jumpResult;
    }
}
