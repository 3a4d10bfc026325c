package jd.wjlogin_sdk.packet;

import jd.wjlogin_sdk.tlvtype.ErrorTlv;
import jd.wjlogin_sdk.tlvtype.PicDataTlv;
import jd.wjlogin_sdk.tlvtype.TlvBody;
import jd.wjlogin_sdk.tlvtype.TlvInt14;
import jd.wjlogin_sdk.tlvtype.TlvInt21;
import jd.wjlogin_sdk.tlvtype.TlvInt27;
import jd.wjlogin_sdk.tlvtype.TlvInt34;
import jd.wjlogin_sdk.tlvtype.TlvMixed29;
import jd.wjlogin_sdk.tlvtype.TlvShort122;
import jd.wjlogin_sdk.tlvtype.TlvString10;
import jd.wjlogin_sdk.tlvtype.TlvString16;
import jd.wjlogin_sdk.tlvtype.TlvString17;
import jd.wjlogin_sdk.tlvtype.TlvString23;
import jd.wjlogin_sdk.tlvtype.TlvString24;
import jd.wjlogin_sdk.tlvtype.TlvString30;
import jd.wjlogin_sdk.tlvtype.TlvString35;
import jd.wjlogin_sdk.tlvtype.TlvString36;
import jd.wjlogin_sdk.tlvtype.TlvString38;
import jd.wjlogin_sdk.tlvtype.TlvString49;
import jd.wjlogin_sdk.tlvtype.TlvString50;
import jd.wjlogin_sdk.tlvtype.TlvString78;
import jd.wjlogin_sdk.tlvtype.TlvString86;
import jd.wjlogin_sdk.util.ByteUtil;
import jd.wjlogin_sdk.util.ErrorReporter;
import jd.wjlogin_sdk.util.HexCodec;
import jd.wjlogin_sdk.util.PacketBuffer;

public final class TlvParser {
    private PacketBuffer reader;
    private PacketHeader header;
    public TlvParser(byte[] data) {
        this.reader = new PacketBuffer(data);
        this.reader.rewind();
    }
    public final PacketHeader readHeader() {
        this.header = new PacketHeader();
        this.header.setVersion(this.reader.readShort());
        this.header.setSequence(this.reader.readLong());
        this.header.setSerial(this.reader.readInt());
        this.header.setAppId(this.reader.readInt());
        this.header.setClientType(this.reader.readInt());
        this.header.setResultCode(this.reader.readShort());
        this.header.setErrorCode(this.reader.readShort());
        this.header.setLength(this.reader.readShort());
        this.header.setFlags(this.reader.readShort());
        this.header.setEncryption(this.reader.readByte());
        return this.header;
    }
    public final TlvBody readTlvs() {
        TlvBody tlvBody = new TlvBody();
        try {
            int limit = this.reader.limit();
            int tag;
            short length;
            while (this.reader.position() < limit) {
                tag = this.reader.readShort();
                switch (tag) {
                    case 3:
                        length = this.reader.readShort();
                        ErrorTlv errorTlv = new ErrorTlv();
                        errorTlv.setCode(this.reader.readShort());
                        errorTlv.setSubCode(this.reader.readShort());
                        short titleLength = this.reader.readShort();
                        errorTlv.setTitle(this.reader.read(titleLength));
                        short messageLength = this.reader.readShort();
                        errorTlv.setMessage(this.reader.read(messageLength));
                        short errorTlvSize = (short) (8 + titleLength + messageLength);
                        // skip any bytes beyond the fields read
                        if (length > errorTlvSize) {
                            this.reader.read(length - errorTlvSize);
                        }
                        tlvBody.setErrorTlv(errorTlv);
                        break;
                    case 10:
                        TlvString10 tlvString10 = new TlvString10();
                        tlvString10.setValue(HexCodec.encode(this.reader.readBytes()));
                        tlvBody.setTlvString10(tlvString10);
                        break;
                    case 14:
                        length = this.reader.readShort();
                        TlvInt14 tlvInt14 = new TlvInt14();
                        tlvInt14.setValue(this.reader.readInt());
                        tlvInt14.setExtraValue(this.reader.readInt());
                        tlvBody.setTlvInt14(tlvInt14);
                        if (length > 8) {
                            this.reader.read(length - 8);
                            break;
                        }
                        break;
                    case 15:
                        length = this.reader.readShort();
                        PicDataTlv picDataTlv = new PicDataTlv();
                        short dataLength = this.reader.readShort();
                        picDataTlv.setData(this.reader.read(dataLength));
                        short extraDataLength = this.reader.readShort();
                        picDataTlv.setKey(this.reader.read(extraDataLength));
                        tlvBody.setPicDataTlv(picDataTlv);
                        short picDataTlvSize = (short) (dataLength + extraDataLength + 4);
                        if (length > picDataTlvSize) {
                            this.reader.read(length - picDataTlvSize);
                        }
                        break;
                    case 16:
                        TlvString16 tlvString16 = new TlvString16();
                        tlvString16.setValue(ByteUtil.parseByte2HexStr(this.reader.readBytes()));
                        tlvBody.setTlvString16(tlvString16);
                        break;
                    case 17:
                        TlvString17 tlvString17 = new TlvString17();
                        tlvString17.setValue(this.reader.readBytes());
                        tlvBody.setTlvString17(tlvString17);
                        break;
                    case 21:
                        length = this.reader.readShort();
                        TlvInt21 tlvInt21 = new TlvInt21();
                        tlvInt21.setValue(this.reader.readInt());
                        tlvBody.setTlvInt21(tlvInt21);
                        if (length > 4) {
                            this.reader.read(length - 4);
                            break;
                        }
                        break;
                    case 23:
                        TlvString23 tlvString23 = new TlvString23();
                        tlvString23.setValue(this.reader.readString());
                        tlvBody.setTlvString23(tlvString23);
                        break;
                    case 24:
                        TlvString24 tlvString24 = new TlvString24();
                        tlvString24.setValue(this.reader.readString());
                        tlvBody.setTlvString24(tlvString24);
                        break;
                    case 27:
                        length = this.reader.readShort();
                        TlvInt27 tlvInt27 = new TlvInt27();
                        tlvInt27.setValue(this.reader.readInt());
                        tlvBody.setTlvInt27(tlvInt27);
                        if (length > 4) {
                            this.reader.read(length - 4);
                            break;
                        }
                        break;
                    case 29:
                        length = this.reader.readShort();
                        TlvMixed29 tlvMixed29 = new TlvMixed29();
                        short nameLength = this.reader.readShort();
                        tlvMixed29.setName(this.reader.read(nameLength));
                        tlvMixed29.setCount(this.reader.readInt());
                        short textLength = this.reader.readShort();
                        tlvMixed29.setText(this.reader.read(textLength));
                        short keyLength = this.reader.readShort();
                        tlvMixed29.setKey(this.reader.read(keyLength));
                        short valueLength = this.reader.readShort();
                        tlvMixed29.setValue(this.reader.read(valueLength));
                        tlvMixed29.setFlag(this.reader.readByte());
                        tlvBody.setTlvMixed29(tlvMixed29);
                        short mixedTlvSize = (short) (nameLength + textLength + keyLength + valueLength + 13);
                        if (length > mixedTlvSize) {
                            this.reader.read(length - mixedTlvSize);
                        }
                        break;
                    case 30:
                        TlvString30 tlvString30 = new TlvString30();
                        tlvString30.setValue(this.reader.readString());
                        tlvBody.setTlvString30(tlvString30);
                        break;
                    case 34:
                        length = this.reader.readShort();
                        TlvInt34 tlvInt34 = new TlvInt34();
                        tlvInt34.setFlag(this.reader.readByte());
                        tlvInt34.setValue(this.reader.readInt());
                        tlvBody.setTlvInt34(tlvInt34);
                        if (length > 5) {
                            this.reader.read(length - 5);
                            break;
                        }
                        break;
                    case 35:
                        TlvString35 tlvString35 = new TlvString35();
                        tlvString35.setValue(this.reader.readBytes());
                        tlvBody.setTlvString35(tlvString35);
                        break;
                    case 36:
                        TlvString36 tlvString36 = new TlvString36();
                        tlvString36.setValue(this.reader.readString());
                        tlvBody.setTlvString36(tlvString36);
                        break;
                    case 38:
                        TlvString38 tlvString38 = new TlvString38();
                        tlvString38.setValue(this.reader.readString());
                        tlvBody.setTlvString38(tlvString38);
                        break;
                    case 49:
                        TlvString49 tlvString49 = new TlvString49();
                        tlvString49.setValue(this.reader.readString());
                        tlvBody.setTlvString49(tlvString49);
                        break;
                    case 50:
                        TlvString50 tlvString50 = new TlvString50();
                        tlvString50.setValue(this.reader.readString());
                        tlvBody.setTlvString50(tlvString50);
                        break;
                    case 55:
                    case 77:
                        this.reader.readString();
                        break;
                    case 78:
                        TlvString78 tlvString78 = new TlvString78();
                        tlvString78.setValue(this.reader.readString());
                        tlvBody.setTlvString78(tlvString78);
                        break;
                    case 86:
                        TlvString86 tlvString86 = new TlvString86();
                        tlvString86.setValue(this.reader.readString());
                        tlvBody.setTlvString86(tlvString86);
                        break;
                    case 122:
                        TlvShort122 tlvShort122 = new TlvShort122();
                        tlvShort122.setValue(this.reader.readShort());
                        tlvBody.setTlvShort122(tlvShort122);
                        break;
                    default:
                        length = this.reader.readShort();
                        this.reader.read(length);
                        break;
                }
            }
        } catch (Exception ex) {
            ErrorReporter.report((short) 258, "getTLV_Exception");
        }
        return tlvBody;
    }
}
