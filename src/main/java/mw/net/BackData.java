package mw.net;

/**
 * 网关的简单应答
 */
public class BackData {
    public String code;
}
