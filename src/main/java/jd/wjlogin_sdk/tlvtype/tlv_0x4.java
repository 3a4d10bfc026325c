package jd.wjlogin_sdk.tlvtype;

/** TLV 4: a version (20 hex chars) and a GUID (32 hex chars). */
public class tlv_0x4 {
    private final String strHexVer;
    private final String strHexGuid;

    public tlv_0x4(String strHexVer, String strHexGuid) {
        this.strHexVer = strHexVer;
        this.strHexGuid = strHexGuid;
    }

    public String getStrHexVer() {
        return strHexVer;
    }

    public String getstrHexGuid() {
        return strHexGuid;
    }
}
