/*
 * Decodes a login response into a header and a TlvBody. The constructor wraps the bytes and flips
 * them so reads start at offset 0. parseHeader then consumes the fixed 31-byte header, and
 * parseTlvs walks the rest as type-length-value records. Both calls share the reader's position
 * and the stored header, so parseHeader has to run first; parseTlvs uses the header's flags to
 * choose between int-length and short-length records. Known types are copied into typed holders
 * and unknown ones are skipped by their length. On a parse failure, a fixed code is reported and
 * whatever was filled so far is returned.
 */
package jd.wjlogin_sdk.packet.codec;

import jd.wjlogin_sdk.packet.PacketHeader;
import jd.wjlogin_sdk.tlvtype.ErrorTlv;
import jd.wjlogin_sdk.tlvtype.TlvBody;
import jd.wjlogin_sdk.tlvtype.TlvInt14;
import jd.wjlogin_sdk.tlvtype.TlvInt21;
import jd.wjlogin_sdk.tlvtype.TlvInt92;
import jd.wjlogin_sdk.tlvtype.TlvShortPair114;
import jd.wjlogin_sdk.tlvtype.TlvString10;
import jd.wjlogin_sdk.tlvtype.TlvString16;
import jd.wjlogin_sdk.tlvtype.TlvString17;
import jd.wjlogin_sdk.tlvtype.TlvString30;
import jd.wjlogin_sdk.tlvtype.TlvString86;
import jd.wjlogin_sdk.util.ByteUtil;
import jd.wjlogin_sdk.util.ErrorReporter;
import jd.wjlogin_sdk.util.HexCodec;

/** 登录响应解析：读取封包头与 TLV 列表。 */
public final class LoginResponseParser {
    /**
     * Set by parseHeader; parseTlvs dereferences it, so calling parseTlvs first throws
     * NullPointerException.
     */
    private PacketHeader header;
    /**
     * One reader shared by both parse steps; its position carries over from the end of the header
     * into the TLV loop.
     */
    private PacketBuffer reader;

    public LoginResponseParser(byte[] data) {
        reader = new PacketBuffer(data);
        // After put the position sits at the end of the data; the flip sets the limit to the data
        // length and rewinds to 0, and getLimit later uses that limit as the loop bound.
        reader.flip2();
    }

    /** 新协议：TLV 长度字段为 int */
    private TlvBody parseNewTlvs(TlvBody tlvBody) {
        String tag;
        // parseTlvs always passes a fresh body; a null argument still gets one, so the result is
        // never null.
        if (tlvBody == null) {
            tlvBody = new TlvBody();
        }
        try {
            // The limit equals the full response length, so the loop runs until the last record is
            // consumed; a record whose lengths run past it throws and lands in the catch.
            int packetLen = reader.getLimit();
            while (reader.getPosition() < packetLen) {
                // Each record starts with a 2-byte type; in this branch the length that follows is
                // a 4-byte int.
                short tlvType = reader.readShort();
                switch (tlvType) {
                    case 3: {
                        int tlvLen = reader.readInt();
                        ErrorTlv obj3 = new ErrorTlv();
                        obj3.setCode(reader.readShort());
                        obj3.setSubCode(reader.readShort());
                        short shortValue2 = reader.readShort();
                        obj3.setMessage(reader.readFixedString(shortValue2));
                        short shortValue3 = reader.readShort();
                        obj3.setDetail(reader.readFixedString(shortValue3));
                        tlvBody.setErrorTlv(obj3);
                        // Bytes consumed by the value: four shorts (code, sub-code, two string
                        // lengths) make 8, plus both strings. For a 5-byte message, a 3-byte
                        // detail and a tlvLen of 20, usedLen is 16 and 4 trailing bytes are
                        // skipped; a declared length at or below usedLen skips nothing.
                        int usedLen = shortValue2 + shortValue3 + 8;
                        if (tlvLen > usedLen) {
                            reader.readFixedBytes(tlvLen - usedLen);
                            break;
                        } else {
                            break;
                        }
                    }
                    // This value is hex-encoded with HexCodec, while type 16 below uses
                    // ByteUtil.parseByte2HexStr and type 17 keeps the raw bytes.
                    case 10:
                        TlvString10 obj = new TlvString10();
                        // readBytes reads its own int prefix, which serves as this record's length
                        // field, so no separate length is read here.
                        obj.setValue(HexCodec.encode(reader.readBytes()));
                        tlvBody.setTlvString10(obj);
                        break;
                    case 14:
                        int length = reader.readInt();
                        TlvInt14 tlvInt14 = new TlvInt14();
                        tlvInt14.setFirst(reader.readInt());
                        tlvInt14.setSecond(reader.readInt());
                        tlvBody.setTlvInt14(tlvInt14);
                        // Two ints make 8 value bytes; any extra declared bytes are skipped so the
                        // next type read lands on a record boundary.
                        if (length > 8) {
                            reader.readFixedBytes(length - 8);
                        }
                        break;
                    case 16:
                        TlvString16 obj4 = new TlvString16();
                        obj4.setValue(ByteUtil.parseByte2HexStr(reader.readBytes()));
                        tlvBody.setTlvString16(obj4);
                        break;
                    case 17:
                        TlvString17 tlvString17 = new TlvString17();
                        byte[] bytesValue3 = reader.readBytes();
                        tlvString17.setValue(bytesValue3);
                        tlvBody.setTlvString17(tlvString17);
                        break;
                    case 21: {
                        int length1 = reader.readInt();
                        TlvInt21 obj2 = new TlvInt21();
                        // One int of value; declared bytes beyond 4 are skipped below.
                        obj2.setValue(reader.readInt());
                        tlvBody.setTlvInt21(obj2);
                        if (length1 > 4) {
                            reader.readFixedBytes(length1 - 4);
                            break;
                        } else {
                            break;
                        }
                    }
                    case 30:
                        TlvString30 tlvString30 = new TlvString30();
                        // readString consumes the int length prefix and then the bytes, so that
                        // prefix is the record length.
                        tag = reader.readString();
                        tlvString30.setValue(tag);
                        tlvBody.setTlvString30(tlvString30);
                        break;
                    case 55: {
                        // The value is read only to move past it; nothing is stored.
                        reader.readString();
                        break;
                    }
                    case 86:
                        TlvString86 tlvString86 = new TlvString86();
                        tag = reader.readString();
                        tlvString86.setValue(tag);
                        tlvBody.setTlvString86(tlvString86);
                        break;
                    case 92:
                        TlvInt92 tlvInt92 = new TlvInt92();
                        // The length comes before the value here too; only the first 4 value bytes
                        // are kept.
                        int length2 = reader.readInt();
                        int intValue3 = reader.readInt();
                        tlvInt92.setValue(intValue3);
                        tlvBody.setTlvInt92(tlvInt92);
                        if (length2 > 4) {
                            reader.readFixedBytes(length2 - 4);
                            break;
                        } else {
                            break;
                        }
                    case 114:
                        TlvShortPair114 obj5 = new TlvShortPair114();
                        int length3 = reader.readInt();
                        short shortValue4 = reader.readShort();
                        obj5.setFirst(shortValue4);
                        short shortValue5 = reader.readShort();
                        obj5.setSecond(shortValue5);
                        tlvBody.setTlvShortPair114(obj5);
                        // Two shorts make 4 value bytes; larger declared lengths are skipped over.
                        if (length3 <= 4) {
                            break;
                        } else {
                            reader.readFixedBytes(length3 - 4);
                            break;
                        }
                    default:
                        // Unknown types are skipped whole by their int length, so unrecognised
                        // records don't stop the loop; a negative or oversize length throws inside
                        // readFixedBytes.
                        int length4 = reader.readInt();
                        reader.readFixedBytes(length4);
                        break;
                }
            }
            return tlvBody;
        } catch (Exception e) {
            // Any exception ends the loop: the failure is reported with code 261, and the body is
            // returned holding only the records parsed before it.
            ErrorReporter.report((short) 261, "getNewproTlv_Exception");
            return tlvBody;
        }
    }

    /** 旧协议：TLV 长度字段为 short */
    private TlvBody parseOldTlvs(TlvBody tlvBody) {
        String tag;
        if (tlvBody == null) {
            tlvBody = new TlvBody();
        }
        try {
            int packetLen = reader.getLimit();
            while (reader.getPosition() < packetLen) {
                // Same record layout as the int branch, but every length field here is a 2-byte
                // short.
                short tlvType = reader.readShort();
                switch (tlvType) {
                    case 3: {
                        int length = reader.readShort();
                        ErrorTlv obj = new ErrorTlv();
                        obj.setCode(reader.readShort());
                        obj.setSubCode(reader.readShort());
                        short shortValue2 = reader.readShort();
                        obj.setMessage(reader.readFixedString(shortValue2));
                        short shortValue3 = reader.readShort();
                        obj.setDetail(reader.readFixedString(shortValue3));
                        tlvBody.setErrorTlv(obj);
                        // Same 8-plus-strings count as the int branch, kept in a short; for
                        // example, a 4-byte message and a 6-byte detail give 18.
                        short shortValue = (short) ((shortValue2 + shortValue3) + 8);
                        if (length > shortValue) {
                            reader.readFixedBytes(length - shortValue);
                            break;
                        } else {
                            break;
                        }
                    }
                    case 10: {
                        TlvString10 tlvString10 = new TlvString10();
                        // readShortBytes reads a short prefix, which acts as the record length.
                        byte[] bytesValue = reader.readShortBytes();
                        tlvString10.setValue(HexCodec.encode(bytesValue));
                        tlvBody.setTlvString10(tlvString10);
                        break;
                    }
                    case 14: {
                        // Short length field, then two ints; extra bytes are skipped before the
                        // holder is stored.
                        short shortValue2 = reader.readShort();
                        TlvInt14 tlvInt14 = new TlvInt14();
                        tlvInt14.setFirst(reader.readInt());
                        tlvInt14.setSecond(reader.readInt());
                        if (shortValue2 > 8) {
                            reader.readFixedBytes(shortValue2 - 8);
                        }
                        tlvBody.setTlvInt14(tlvInt14);
                        break;
                    }
                    case 16:
                        TlvString16 obj3 = new TlvString16();
                        byte[] bytesValue2 = reader.readShortBytes();
                        obj3.setValue(ByteUtil.parseByte2HexStr(bytesValue2));
                        tlvBody.setTlvString16(obj3);
                        break;
                    case 17:
                        TlvString17 tlvString17 = new TlvString17();
                        byte[] bytesValue = reader.readShortBytes();
                        tlvString17.setValue(bytesValue);
                        tlvBody.setTlvString17(tlvString17);
                        break;
                    case 21: {
                        int length2 = reader.readShort();
                        TlvInt21 obj2 = new TlvInt21();
                        int intValue = reader.readInt();
                        obj2.setValue(intValue);
                        tlvBody.setTlvInt21(obj2);
                        if (length2 <= 4) {
                            break;
                        } else {
                            reader.readFixedBytes(length2 - 4);
                            break;
                        }
                    }
                    case 30:
                        TlvString30 tlvString30 = new TlvString30();
                        tag = reader.readShortString();
                        tlvString30.setValue(tag);
                        tlvBody.setTlvString30(tlvString30);
                        break;
                    case 55: {
                        reader.readShortString();
                        break;
                    }
                    case 86:
                        TlvString86 tlvString86 = new TlvString86();
                        tag = reader.readShortString();
                        tlvString86.setValue(tag);
                        tlvBody.setTlvString86(tlvString86);
                        break;
                    case 92:
                        TlvInt92 obj5 = new TlvInt92();
                        int length3 = reader.readShort();
                        int intValue2 = reader.readInt();
                        obj5.setValue(intValue2);
                        tlvBody.setTlvInt92(obj5);
                        if (length3 <= 4) {
                            break;
                        } else {
                            reader.readFixedBytes(length3 - 4);
                            break;
                        }
                    case 114:
                        TlvShortPair114 tlvShortPair114 = new TlvShortPair114();
                        int length4 = reader.readShort();
                        short shortValue3 = reader.readShort();
                        tlvShortPair114.setFirst(shortValue3);
                        short shortValue4 = reader.readShort();
                        tlvShortPair114.setSecond(shortValue4);
                        tlvBody.setTlvShortPair114(tlvShortPair114);
                        if (length4 <= 4) {
                            break;
                        } else {
                            reader.readFixedBytes(length4 - 4);
                            break;
                        }
                    default: {
                        // Unknown types are skipped by their short length; a length above 32767
                        // reads as negative and fails the readability check.
                        short length = reader.readShort();
                        reader.readFixedBytes(length);
                        break;
                    }
                }
            }
            return tlvBody;
        } catch (Exception e) {
            // Failures in this branch report 258 instead of 261, which tells the two formats apart
            // in reports; partial results are still returned.
            ErrorReporter.report((short) 258, "getOldproTlv_Exception");
            return tlvBody;
        }
    }

    /**
     * Reads the header fields in a fixed order and width, 2+8+4+4+4+2+2+2+2+1 = 31 bytes, leaving
     * the reader at the first TLV; the order matches PacketWriter.writeHeader.
     */
    public final PacketHeader parseHeader() {
        header = new PacketHeader();
        header.setChecksum(reader.readShort());
        header.setTimestamp(reader.readLong());
        header.setSerial(reader.readInt());
        header.setAppId(reader.readInt());
        header.setClientType(reader.readInt());
        header.setResultCode(reader.readShort());
        header.setErrorCode(reader.readShort());
        header.setLength(reader.readShort());
        header.setFlags(reader.readShort());
        header.setEncryption(reader.readByte());
        return header;
    }

    public final TlvBody parseTlvs() {
        TlvBody tlvBody = new TlvBody();
        // A flags value of 274 selects int-length TLVs; any other value, including 0, falls back
        // to short-length TLVs. TlvBuilder.buildHeader writes 274 into request headers.
        if (274 == header.getFlags()) {
            return parseNewTlvs(tlvBody);
        }
        return parseOldTlvs(tlvBody);
    }
}
