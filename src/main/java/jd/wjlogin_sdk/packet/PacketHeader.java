package jd.wjlogin_sdk.packet;

public final class PacketHeader {
    private String account;
    private int appId;
    private String extra;
    private byte encryption;
    private int clientType;
    private short flags;
    private short errorCode;
    private short resultCode;
    private short length;
    private short version;
    private long sequence;
    private int serial;
    private String nickName;
    private String sessionKey;
    private String token;
    private long timestamp;
    private short checksum;

    private void setAccount(String str) {
        this.account = str;
    }

    private void setToken(String str) {
        this.token = str;
    }

    private void setNickName(String str) {
        this.nickName = str;
    }

    private void setSessionKey(String str) {
        this.sessionKey = str;
    }

    private void setExtra(String str) {
        this.extra = str;
    }

    private String getAccount() {
        return this.account;
    }

    private String getToken() {
        return this.token;
    }

    private String getNickName() {
        return this.nickName;
    }

    private String getSessionKey() {
        return this.sessionKey;
    }

    private String getExtra() {
        return this.extra;
    }

    public final short getChecksum() {
        return this.checksum;
    }

    public final void setEncryption(byte b) {
        this.encryption = b;
    }

    public final void setSerial(int i) {
        this.serial = i;
    }

    public final void setTimestamp(long value) {
        this.timestamp = value;
    }

    public final void setChecksum(short s) {
        this.checksum = s;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setAppId(int i) {
        this.appId = i;
    }

    public final void setSequence(long value) {
        this.sequence = value;
    }

    public final void setLength(short s) {
        this.length = s;
    }

    public final int getSerial() {
        return this.serial;
    }

    public final void setClientType(int i) {
        this.clientType = i;
    }

    public final void setVersion(short s) {
        this.version = s;
    }

    public final short getLength() {
        return this.length;
    }

    public final void setResultCode(short s) {
        this.resultCode = s;
    }

    public final short getVersion() {
        return this.version;
    }

    public final void setErrorCode(short s) {
        this.errorCode = s;
    }

    public final void setFlags(short s) {
        this.flags = s;
    }

    public final long getSequence() {
        return this.sequence;
    }

    public final int getAppId() {
        return this.appId;
    }

    public final int getClientType() {
        return this.clientType;
    }

    public final short getResultCode() {
        return this.resultCode;
    }

    public final short getErrorCode() {
        return this.errorCode;
    }

    public final short getFlags() {
        return this.flags;
    }

    public final byte getEncryption() {
        return this.encryption;
    }
}
