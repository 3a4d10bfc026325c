package jd.wjlogin_sdk.tlvtype;

/** The TLVs of one answer, as the parsers found them (null when absent). */
public class TlvBody {
    private ErrorTlv errorTlv;
    private PicDataTlv picDataTlv;
    private TlvInt14 tlv14;
    private TlvInt21 tlv21;
    private TlvInt27 tlv27;
    private TlvInt34 tlv34;
    private TlvInt92 tlv92;
    private TlvMixed29 tlv29;
    private TlvShort122 tlv122;
    private TlvShortPair114 tlv114;
    private TlvString10 tlv10;
    private TlvString16 tlv16;
    private TlvString17 tlv17;
    private TlvString23 tlv23;
    private TlvString24 tlv24;
    private TlvString30 tlv30;
    private TlvString35 tlv35;
    private TlvString36 tlv36;
    private TlvString38 tlv38;
    private TlvString49 tlv49;
    private TlvString50 tlv50;
    private TlvString78 tlv78;
    private TlvString86 tlv86;

    public ErrorTlv getErrorTlv() {
        return errorTlv;
    }

    public void setErrorTlv(ErrorTlv errorTlv) {
        this.errorTlv = errorTlv;
    }

    public PicDataTlv getPicDataTlv() {
        return picDataTlv;
    }

    public void setPicDataTlv(PicDataTlv picDataTlv) {
        this.picDataTlv = picDataTlv;
    }

    public TlvInt14 getTlv14() {
        return tlv14;
    }

    public void setTlvInt14(TlvInt14 value) {
        this.tlv14 = value;
    }

    public TlvInt21 getTlv21() {
        return tlv21;
    }

    public void setTlvInt21(TlvInt21 value) {
        this.tlv21 = value;
    }

    public TlvInt27 getTlv27() {
        return tlv27;
    }

    public void setTlvInt27(TlvInt27 value) {
        this.tlv27 = value;
    }

    public void setTlvInt34(TlvInt34 value) {
        this.tlv34 = value;
    }

    public void setTlvInt92(TlvInt92 value) {
        this.tlv92 = value;
    }

    public void setTlvMixed29(TlvMixed29 value) {
        this.tlv29 = value;
    }

    public void setTlvShort122(TlvShort122 value) {
        this.tlv122 = value;
    }

    public void setTlvShortPair114(TlvShortPair114 value) {
        this.tlv114 = value;
    }

    public TlvString10 getTlv10() {
        return tlv10;
    }

    public void setTlvString10(TlvString10 value) {
        this.tlv10 = value;
    }

    public TlvString16 getTlv16() {
        return tlv16;
    }

    public void setTlvString16(TlvString16 value) {
        this.tlv16 = value;
    }

    public TlvString17 getTlv17() {
        return tlv17;
    }

    public void setTlvString17(TlvString17 value) {
        this.tlv17 = value;
    }

    public void setTlvString23(TlvString23 value) {
        this.tlv23 = value;
    }

    public void setTlvString24(TlvString24 value) {
        this.tlv24 = value;
    }

    public TlvString30 getTlv30() {
        return tlv30;
    }

    public void setTlvString30(TlvString30 value) {
        this.tlv30 = value;
    }

    public void setTlvString35(TlvString35 value) {
        this.tlv35 = value;
    }

    public void setTlvString36(TlvString36 value) {
        this.tlv36 = value;
    }

    public void setTlvString38(TlvString38 value) {
        this.tlv38 = value;
    }

    public void setTlvString49(TlvString49 value) {
        this.tlv49 = value;
    }

    public void setTlvString50(TlvString50 value) {
        this.tlv50 = value;
    }

    public TlvString78 getTlv78() {
        return tlv78;
    }

    public void setTlvString78(TlvString78 value) {
        this.tlv78 = value;
    }

    public TlvString86 getTlv86() {
        return tlv86;
    }

    public void setTlvString86(TlvString86 value) {
        this.tlv86 = value;
    }
}
