package jd.wjlogin_sdk.model;

/** Who is asking: the app's id and names and the device, written into TLV 8 and TLV 72 of every request. */
public class ClientInfo {
    private short dwAppID;
    private String clientType;
    private String osVer;
    private String screen;
    private String appName;
    private String area;
    private String uuid;
    private int dwGetSig;
    private String partner;
    private String deviceName;
    private String deviceBrand;
    private String deviceModel;
    private String unionId;
    private String subunionId;

    public short getDwAppID() {
        return dwAppID;
    }

    public void setDwAppID(short dwAppID) {
        this.dwAppID = dwAppID;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getOsVer() {
        return osVer;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getArea() {
        return area;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getDwGetSig() {
        return dwGetSig;
    }

    public String getPartner() {
        return partner;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getSubunionId() {
        return subunionId;
    }
}
