package jd.wjlogin_sdk.tlvtype;

import java.nio.charset.StandardCharsets;

/** TLV 3: why the server said no (codes, a title and the message shown to the user). */
public class ErrorTlv {
    private short code;
    private short subCode;
    private String title;
    private String message;
    private String detail;

    public short getCode() {
        return code;
    }

    public void setCode(short code) {
        this.code = code;
    }

    public short getSubCode() {
        return subCode;
    }

    public void setSubCode(short subCode) {
        this.subCode = subCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(byte[] title) {
        this.title = new String(title, StandardCharsets.UTF_8);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(byte[] message) {
        setMessage(new String(message, StandardCharsets.UTF_8));
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
