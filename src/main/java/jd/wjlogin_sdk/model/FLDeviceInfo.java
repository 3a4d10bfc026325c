/*
 * Mutable bag of device and client descriptors that a caller fills through setters and later reads
 * through getters. Nothing here computes, checks or links one field to another. Each text field
 * starts as an empty string and each int field starts at 0, so an object that is never filled
 * still returns non-null text.
 */
package jd.wjlogin_sdk.model;

public class FLDeviceInfo {
    /**
     * Because of these empty-string initialisers, a getter returns "" instead of null until a
     * setter runs. Passing null to a setter replaces that default, so a getter can then return
     * null.
     */
    private String appId = "";
    private String channelInfo = "";
    private String city = "";
    private String clientVersion = "";
    private String country = "";
    private String deviceType = "";
    private String IDFA = "";
    private String imei = "";
    /**
     * The ip and localIP fields are separate, and no code here fills one from the other.
     */
    private String ip = "";
    /**
     * Latitude and longitude are kept as text, so no numeric range or format is enforced here. Any
     * parsing is left to the reader.
     */
    private String latitude = "";
    private String localIP = "";
    private String longitude = "";
    private String macAddress = "";
    private String model = "";
    private String networkType = "";
    private String openUDID = "";
    private String osPlatform = "";
    private String osVersion = "";
    private String province = "";
    private String reserve = "";
    private String resolution = "";
    /**
     * Has no initialiser, so it is 0 until set, and the setter accepts any int, including
     * negatives.
     */
    private int startNo;
    /**
     * Like startNo, it defaults to 0, and no set of allowed values is checked here.
     */
    private int terminalType;
    private String uuid = "";

    public String getAppId() {
        return this.appId;
    }

    public String getChannelInfo() {
        return this.channelInfo;
    }

    public String getCity() {
        return this.city;
    }

    public String getClientVersion() {
        return this.clientVersion;
    }

    public String getCountry() {
        return this.country;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getIDFA() {
        return this.IDFA;
    }

    public String getImei() {
        return this.imei;
    }

    public String getIp() {
        return this.ip;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLocalIP() {
        return this.localIP;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public String getModel() {
        return this.model;
    }

    public String getNetworkType() {
        return this.networkType;
    }

    public String getOpenUDID() {
        return this.openUDID;
    }

    public String getOsPlatform() {
        return this.osPlatform;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getProvince() {
        return this.province;
    }

    public String getReserve() {
        return this.reserve;
    }

    public String getResolution() {
        return this.resolution;
    }

    public int getStartNo() {
        return this.startNo;
    }

    public int getTerminalType() {
        return this.terminalType;
    }

    public String getUuid() {
        return this.uuid;
    }

    /**
     * Each setter stores its argument exactly as given, with no trimming, null check or format
     * check.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelInfo(String channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The parameter has the same name as the field, so the explicit this qualifier is what makes
     * the assignment reach the field. Without it, the line would assign the parameter to itself.
     */
    public void setIDFA(String IDFA) {
        this.IDFA = IDFA;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocalIP(String localIP) {
        this.localIP = localIP;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOpenUDID(String openUDID) {
        this.openUDID = openUDID;
    }

    public void setOsPlatform(String osPlatform) {
        this.osPlatform = osPlatform;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * No bounds or sequencing are enforced, so a counter-like value can go down or repeat if
     * callers pass it that way.
     */
    public void setStartNo(int startNo) {
        this.startNo = startNo;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
