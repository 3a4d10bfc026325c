/*
 * Static helpers that append request TLVs to a PacketWriter, plus a builder for the request
 * header. Each add method writes a 2-byte type and then a 4-byte length. That length comes either
 * from writeShortAndInt with a precomputed value or from writeString/writeBytes, whose own int
 * prefix serves as the length. A precomputed length sums the 2-byte prefixes, any fixed fields and
 * the byte length of every string, so the sum and the write sequence have to change together.
 */
package jd.wjlogin_sdk.packet.codec;

import android.text.TextUtils;
import android.util.Log;

import jd.wjlogin_sdk.common.SdkGlobals;
import jd.wjlogin_sdk.common.WJLoginExtendProxy;
import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.model.FLDeviceInfo;
import jd.wjlogin_sdk.packet.PacketHeader;
import jd.wjlogin_sdk.tlvtype.tlv_0x4;
import jd.wjlogin_sdk.util.HexCodec;
import jd.wjlogin_sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求侧 TLV 写入辅助方法。
 */
public final class TlvBuilder {

    /**
     * 构建请求封包头；第一个参数未使用。
     */
    public static PacketHeader buildHeader(short command, short subCommand, ClientInfo clientInfo, int appId) {
        PacketHeader header = new PacketHeader();
        header.setChecksum((short) 1);
        header.setTimestamp(0L);
        header.setSerial(1);
        header.setAppId(appId);
        header.setClientType(0);
        // The result-code slot carries 15, matching the cmd value in the log line below, and the
        // error-code slot carries subCommand.
        header.setResultCode((short) 15);
        header.setErrorCode(subCommand);
        if (clientInfo != null) {
            // Only set when a ClientInfo is given; the slot then holds its dwAppID.
            header.setLength(clientInfo.getDwAppID());
        }
        // 274 is the flags value LoginResponseParser checks to choose int-length TLVs.
        header.setFlags((short) 274);
        header.setEncryption((byte) 0);
        Logger.log("cmd=15  subCmd=" + (int) subCommand);
        return header;
    }

    /**
     * 0x0010 字符串 TLV，空时写入长度 0。
     */
    public static void addTlv16(PacketWriter packetWriter, String bizKey) {
        if (bizKey == null || bizKey.length() == 0) {
            // An empty key still yields a complete record: type 16 and an int length of 0.
            packetWriter.writeShortAndInt((short) 16, 0);
            return;
        }
        packetWriter.writeShort((short) 16);
        // writeString writes the int byte length and then the bytes, so for "abc" the record is 00
        // 10, then 00 00 00 03, then the three bytes.
        packetWriter.writeString(bizKey);
    }

    /**
     * 0x0048 设备信息——根据 ClientInfo 序列化。
     */
    public static void addDeviceTlv(PacketWriter writer, ClientInfo ci) {
        JSONObject extra = new JSONObject();
        // A JSONException here is swallowed, so the object keeps any keys put before it.
        try {
            extra.put("unionId", ci.getUnionId());
            extra.put("subunionId", ci.getSubunionId());
        } catch (JSONException ignored) {}

        // The 8 covers the 2-byte prefixes of the four strings written below.
        int totalLen = 8
                + writer.shortUtf8Length(ci.getDeviceName())
                + writer.shortUtf8Length(ci.getDeviceBrand())
                + writer.shortUtf8Length(ci.getDeviceModel())
                + writer.shortUtf8Length(extra.toString());
        writer.writeShortAndInt((short) 72, totalLen);
        writer.writeShortString(ci.getDeviceName());
        writer.writeShortString(ci.getDeviceBrand());
        writer.writeShortString(ci.getDeviceModel());
        writer.writeShortString(extra.toString());

        // Logging runs only when debug output is on and does not change the packet.
        if (Logger.debugEnabled) {
            Log.i("WJLogin.NPMsgProcess",
                    " len:" + totalLen
                            + "getClientType:" + ci.getClientType()
                            + "  getAppName:" + ci.getAppName()
                            + "  getArea:" + ci.getArea()
                            + "  getDwAppClientVer:" + SdkGlobals.getAppClientVersion()
                            + "  getOsVer:" + ci.getOsVer()
                            + "  getScreen" + ci.getScreen()
                            + "  getArea:" + ci.getArea()
                            + "  getUuid:" + ci.getUuid()
                            + "  getDwGetSig:" + ci.getDwGetSig());
        }
    }

    /**
     * 0x0008 客户端信息；ClientInfo 为空时写入空的 0x0010。
     */
    public static void addLoginTlv(PacketWriter writer, ClientInfo ci, String bizKey, WJLoginExtendProxy ext) {
        // Without a ClientInfo, a zero-length type 16 record is written instead of type 8.
        if (ci == null) {
            writer.writeShortAndInt((short) 16, 0);
            return;
        }

        int clientTypeLen = writer.shortUtf8Length(ci.getClientType());
        int appNameLen = writer.shortUtf8Length(ci.getAppName());
        String uuid;
        String area;
        // A WJLoginExtendProxy, when given, supplies uuid and area in place of the ClientInfo
        // values.
        if (ext != null) {
            uuid = ext.getUuid();
            area = ext.getArea();
        } else {
            uuid = ci.getUuid();
            area = ci.getArea();
        }
        int areaLen = writer.shortUtf8Length(area);
        String appClientVer = SdkGlobals.getAppClientVersion();
        int appClientVerLen = writer.shortUtf8Length(appClientVer);
        int bizKeyLen = writer.shortUtf8Length(bizKey);
        int osVerLen = writer.shortUtf8Length(ci.getOsVer());
        int screenLen = writer.shortUtf8Length(ci.getScreen());
        int uuidLen = writer.shortUtf8Length(uuid);
        int sdkLen = writer.shortUtf8Length("3.6.6");
        String channel = SdkGlobals.getChannel();
        int channelLen = writer.shortUtf8Length(channel);
        int unionLen = writer.shortUtf8Length(ci.getPartner());

        // 固定部分：两个 short、一个 int 和 11 个字符串的 short 长度前缀
        int totalLen = 30
                + clientTypeLen + appNameLen + areaLen + appClientVerLen
                + bizKeyLen + osVerLen + screenLen + uuidLen + sdkLen + channelLen + unionLen;

        // The 30 is 2 + 2 + 4 + 11 × 2. The terms above are summed in a different order from the
        // writes below, which leaves the total the same.
        writer.writeShortAndInt((short) 8, totalLen);
        writer.writeShortField((short) 3);
        writer.writeShortField(ci.getDwAppID());
        writer.writeShortString(ci.getClientType());
        writer.writeShortString(ci.getOsVer());
        writer.writeShortString(appClientVer);
        writer.writeShortString(ci.getScreen());
        writer.writeShortString(ci.getAppName());
        writer.writeShortString(bizKey);
        writer.writeShortString(area);
        writer.writeShortString(uuid);
        // The one int field, placed between the uuid string and the fixed literal.
        writer.writeInt(ci.getDwGetSig());
        writer.writeShortString("3.6.6");
        writer.writeShortString(channel);
        writer.writeShortString(ci.getPartner());
    }

    /**
     * 0x005A 设备信息——来自 FLDeviceInfo；为空时不写入。
     */
    public static void addFlDeviceTlv(PacketWriter writer, FLDeviceInfo info) {
        // A null info writes no record at all, unlike the helpers that write a zero-length one.
        if (info == null) {
            return;
        }
        // 52 is 22 string prefixes of 2 bytes plus the two ints written near the end: 44 + 8.
        int len = 52
                + writer.shortUtf8Length(info.getModel())
                + writer.shortUtf8Length(info.getImei())
                + writer.shortUtf8Length(info.getMacAddress())
                + writer.shortUtf8Length(info.getOpenUDID())
                + writer.shortUtf8Length(info.getIDFA())
                + writer.shortUtf8Length(info.getIp())
                + writer.shortUtf8Length(info.getLocalIP())
                + writer.shortUtf8Length(info.getUuid())
                + writer.shortUtf8Length(info.getAppId())
                + writer.shortUtf8Length(info.getChannelInfo())
                + writer.shortUtf8Length(info.getCountry())
                + writer.shortUtf8Length(info.getProvince())
                + writer.shortUtf8Length(info.getCity())
                + writer.shortUtf8Length(info.getClientVersion())
                + writer.shortUtf8Length(info.getDeviceType())
                + writer.shortUtf8Length(info.getLatitude())
                + writer.shortUtf8Length(info.getLongitude())
                + writer.shortUtf8Length(info.getNetworkType())
                + writer.shortUtf8Length(info.getOsPlatform())
                + writer.shortUtf8Length(info.getOsVersion())
                + writer.shortUtf8Length(info.getResolution())
                + writer.shortUtf8Length(info.getReserve());

        writer.writeShortAndInt((short) 90, len);
        writer.writeShortString(info.getModel());
        writer.writeShortString(info.getImei());
        writer.writeShortString(info.getMacAddress());
        writer.writeShortString(info.getOpenUDID());
        writer.writeShortString(info.getIDFA());
        writer.writeShortString(info.getIp());
        writer.writeShortString(info.getLocalIP());
        writer.writeShortString(info.getUuid());
        writer.writeShortString(info.getAppId());
        writer.writeShortString(info.getChannelInfo());
        writer.writeShortString(info.getCountry());
        writer.writeShortString(info.getProvince());
        writer.writeShortString(info.getCity());
        writer.writeShortString(info.getClientVersion());
        writer.writeShortString(info.getDeviceType());
        writer.writeShortString(info.getLatitude());
        writer.writeShortString(info.getLongitude());
        writer.writeShortString(info.getNetworkType());
        writer.writeShortString(info.getOsPlatform());
        writer.writeShortString(info.getOsVersion());
        writer.writeShortString(info.getResolution());
        // The two ints sit between the resolution and reserve strings, and a reader has to follow
        // this exact order.
        writer.writeInt(info.getStartNo());
        writer.writeInt(info.getTerminalType());
        writer.writeShortString(info.getReserve());
    }

    /**
     * 0x0004 版本与 GUID，以原始字节写入；为空时写入长度 0。
     */
    public static void addTlv4(PacketWriter writer, tlv_0x4 tlv4) {
        if (tlv4 == null) {
            writer.writeShortAndInt((short) 4, 0);
            return;
        }
        // The length is fixed at 52 and the two strings go out without prefixes, so together they
        // need to be 52 bytes for the next TLV to start where a reader expects.
        writer.writeShortAndInt((short) 4, 52);
        writer.writeRawString(tlv4.getStrHexVer());
        writer.writeRawString(tlv4.getstrHexGuid());
    }

    /**
     * 0x000A 将字符串解码为字节后写入。
     */
    public static void addTlv10(PacketWriter writer, String hex) {
        // Decodes with HexCodec and writes the bytes with an int prefix that doubles as the record
        // length; on the response side, type 10 is turned back into text with HexCodec.encode.
        byte[] bytes = HexCodec.decode(hex);
        writer.writeShort((short) 10);
        writer.writeBytes(bytes);
    }

    /**
     * 0x005D 字符串 TLV，空时写入长度 0。
     */
    public static void addTlv93(PacketWriter writer, String deviceId) {
        // Same empty handling and layout as type 16, with type 93.
        if (deviceId == null || deviceId.length() == 0) {
            writer.writeShortAndInt((short) 93, 0);
            return;
        }
        writer.writeShort((short) 93);
        writer.writeString(deviceId);
    }

    /**
     * 0x0018 字符串 TLV，空时写入长度 0。
     */
    public static void addTlv24(PacketWriter writer, String mobile) {
        // Same empty handling and layout as type 93, with type 24.
        if (mobile == null || mobile.length() == 0) {
            writer.writeShortAndInt((short) 24, 0);
            return;
        }
        writer.writeShort((short) 24);
        writer.writeString(mobile);
    }

    /**
     * 0x0067 字符串 TLV，空时写入长度 0。
     */
    public static void addTlv103(PacketWriter writer, String paramType) {
        // TextUtils.isEmpty covers the same null-or-empty case as the explicit checks in the other
        // helpers.
        if (TextUtils.isEmpty(paramType)) {
            writer.writeShortAndInt((short) 103, 0);
            return;
        }
        writer.writeShort((short) 103);
        writer.writeString(paramType);
    }
}
