package jd.wjlogin_sdk.packet;

import android.text.TextUtils;

import jd.wjlogin_sdk.common.SdkGlobals;
import jd.wjlogin_sdk.common.WJLoginExtendProxy;
import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.model.FBTokenInfo;
import jd.wjlogin_sdk.model.FLDeviceInfo;
import jd.wjlogin_sdk.model.QQTokenInfo;
import jd.wjlogin_sdk.model.WXTokenInfo;
import jd.wjlogin_sdk.tlvtype.tlv_0x4;
import jd.wjlogin_sdk.util.HexCodec;
import jd.wjlogin_sdk.util.Logger;
import jd.wjlogin_sdk.util.SoftFingerprintStore;
import jd.wjlogin_sdk.util.TlvConstants;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestTlvs {
    public static PacketHeader createHeader(short command, short subCommand,
                                            ClientInfo info, int fallbackAppId) {
        PacketHeader header = new PacketHeader();
        header.setVersion((short) 0);
        header.setSequence(1L);
        header.setSerial(1);
        header.setAppId(fallbackAppId);
        header.setClientType(0);
        header.setResultCode(command);
        header.setErrorCode(subCommand);
        if (info != null) {
            header.setLength(info.getDwAppID());
        }
        header.setFlags((short) 273);
        header.setEncryption((byte) 0);
        Logger.log("cmd=" + command + "  subCmd=" + subCommand);
        return header;
    }

    public static void writeDeviceId(PacketWriter writer) {
        String fingerprint = SoftFingerprintStore.getSoftFingerprint();
        if (fingerprint != null) {
            writer.writeShort((short) 55);
            writer.writeString(fingerprint);
        }
    }

    public static void writeFlagByte(PacketWriter writer, byte flag) {
        writer.writeShortPair((short) 20, (short) 1);
        writer.writeByte(flag);
    }

    public static void writeByteAndInt(PacketWriter writer, byte flag, int value) {
        writer.writeShortPair((short) 34, (short) 5);
        writer.writeByte(flag);
        writer.writeInt(value);
    }

    public static void writeIntValue(PacketWriter writer, int value) {
        writer.writeShortPair((short) 85, (short) 4);
        writer.writeInt(value);
    }

    public static void writeIntAndByte(PacketWriter writer, int value, byte flag) {
        writer.writeShortPair((short) 19, (short) 5);
        writer.writeInt(value);
        writer.writeByte(flag);
    }

    public static void writeStringTlv(PacketWriter writer, String value) {
        writer.writeShortPair((short) 36, writer.byteLength(value));
        writer.writeStringPrefixed(value);
    }

    public static void writeStringPair(PacketWriter writer, String first, String second) {
        writer.writeShortPair((short) 2,
                (short) (4 + writer.byteLength(first) + writer.byteLength(second)));
        writer.writeString(first);
        writer.writeString(second);
    }

    /** TLV 2: the account and the MD5 of its password. */
    public static void writeAccountAndPassword(PacketWriter writer, String account, String password) {
        writeStringPair(writer, account, password);
    }

    public static void writeDeviceDetails(PacketWriter writer, ClientInfo info) {
        JSONObject extra = new JSONObject();
        try {
            if (!TextUtils.isEmpty(info.getUnionId())) {
                extra.put("unionId", info.getUnionId());
            }
            if (!TextUtils.isEmpty(info.getSubunionId())) {
                extra.put("subunionId", info.getSubunionId());
            }
        } catch (JSONException ignored) {
        }
        writer.writeShortPair((short) 72,
                (short) (writer.byteLength(info.getDeviceName())
                        + writer.byteLength(info.getDeviceBrand())
                        + writer.byteLength(info.getDeviceModel())
                        + writer.byteLength(extra.toString()) + 8));
        writer.writeString(info.getDeviceName());
        writer.writeString(info.getDeviceBrand());
        writer.writeString(info.getDeviceModel());
        writer.writeString(extra.toString());
    }

    public static void writeClientInfo(PacketWriter writer, ClientInfo info, String extra,
                                       WJLoginExtendProxy proxy) {
        if (info == null) {
            writer.writeShortPair((short) 16, (short) 0);
            return;
        }
        String uuid = (proxy != null) ? proxy.getUuid() : info.getUuid();
        String area = (proxy != null) ? proxy.getArea() : info.getArea();
        String sdkVersion = "3.6.6";
        String bundleVersion = SdkGlobals.getBundleVersion();
        String buildVersion = SdkGlobals.getBuildVersion();
        short packetLength = (short) (30
                + writer.byteLength(info.getClientType())
                + writer.byteLength(info.getAppName())
                + writer.byteLength(area)
                + writer.byteLength(bundleVersion)
                + writer.byteLength(extra)
                + writer.byteLength(info.getOsVer())
                + writer.byteLength(info.getScreen())
                + writer.byteLength(uuid)
                + writer.byteLength(sdkVersion)
                + writer.byteLength(buildVersion)
                + writer.byteLength(info.getPartner()));

        writer.writeShortPair((short) 8, packetLength);
        writer.writeLength((short) 3);
        writer.writeLength(info.getDwAppID());
        writer.writeString(info.getClientType());
        writer.writeString(info.getOsVer());
        writer.writeString(bundleVersion);
        writer.writeString(info.getScreen());
        writer.writeString(info.getAppName());
        writer.writeString(extra);
        writer.writeString(area);
        writer.writeString(uuid);
        writer.writeInt(info.getDwGetSig());
        writer.writeString(sdkVersion);
        writer.writeString(buildVersion);
        writer.writeString(info.getPartner());
    }

    public static void writeFacebookToken(PacketWriter writer, FBTokenInfo token) {
        if (token != null) {
            writer.writeShortPair((short) 105,
                    (short) (writer.byteLength(token.getAppid())
                            + writer.byteLength(token.getDeclinedPermissions())
                            + writer.byteLength(token.getPermissions())
                            + writer.byteLength(token.getToken())
                            + writer.byteLength(token.getUserid()) + 18));
            writer.writeString(token.getAppid());
            writer.writeString(token.getDeclinedPermissions());
            writer.writeInt(token.getExpirationDate());
            writer.writeString(token.getPermissions());
            writer.writeInt(token.getRefreshDate());
            writer.writeString(token.getToken());
            writer.writeString(token.getUserid());
        }
    }

    public static void writeDeviceInfo(PacketWriter writer, FLDeviceInfo info) {
        if (info != null) {
            writer.writeShortPair((short) 90,
                    (short) (writer.byteLength(info.getModel())
                            + writer.byteLength(info.getImei())
                            + writer.byteLength(info.getMacAddress())
                            + writer.byteLength(info.getOpenUDID())
                            + writer.byteLength(info.getIDFA())
                            + writer.byteLength(info.getIp())
                            + writer.byteLength(info.getLocalIP())
                            + writer.byteLength(info.getUuid())
                            + writer.byteLength(info.getAppId())
                            + writer.byteLength(info.getChannelInfo())
                            + writer.byteLength(info.getCountry())
                            + writer.byteLength(info.getProvince())
                            + writer.byteLength(info.getCity())
                            + writer.byteLength(info.getClientVersion())
                            + writer.byteLength(info.getDeviceType())
                            + writer.byteLength(info.getLatitude())
                            + writer.byteLength(info.getLongitude())
                            + writer.byteLength(info.getNetworkType())
                            + writer.byteLength(info.getOsPlatform())
                            + writer.byteLength(info.getOsVersion())
                            + writer.byteLength(info.getResolution()) + 52
                            + writer.byteLength(info.getReserve())));
            writer.writeString(info.getModel());
            writer.writeString(info.getImei());
            writer.writeString(info.getMacAddress());
            writer.writeString(info.getOpenUDID());
            writer.writeString(info.getIDFA());
            writer.writeString(info.getIp());
            writer.writeString(info.getLocalIP());
            writer.writeString(info.getUuid());
            writer.writeString(info.getAppId());
            writer.writeString(info.getChannelInfo());
            writer.writeString(info.getCountry());
            writer.writeString(info.getProvince());
            writer.writeString(info.getCity());
            writer.writeString(info.getClientVersion());
            writer.writeString(info.getDeviceType());
            writer.writeString(info.getLatitude());
            writer.writeString(info.getLongitude());
            writer.writeString(info.getNetworkType());
            writer.writeString(info.getOsPlatform());
            writer.writeString(info.getOsVersion());
            writer.writeString(info.getResolution());
            writer.writeInt(info.getStartNo());
            writer.writeInt(info.getTerminalType());
            writer.writeString(info.getReserve());
        }
    }

    public static void writeQqToken(PacketWriter writer, QQTokenInfo token) {
        writer.writeShortPair((short) 32,
                (short) (writer.byteLength(token.getAccessToken())
                        + writer.byteLength(token.getOpenid()) + 4));
        writer.writeString(token.getAccessToken());
        writer.writeString(token.getOpenid());
    }

    public static void writeWxToken(PacketWriter writer, WXTokenInfo token) {
        writer.writeShort((short) 28);
        writer.writeString(token.getCode());
    }

    public static void writeVersionGuid(PacketWriter writer, tlv_0x4 tlv) {
        if (tlv == null) {
            writer.writeShortPair((short) 4, (short) 0);
            return;
        }
        writer.writeShortPair((short) 4, (short) 52);
        writer.writeStringPrefixed(tlv.getStrHexVer());
        writer.writeStringPrefixed(tlv.getstrHexGuid());
    }

    public static void writeShortValueTlv(PacketWriter writer, short value) {
        writer.writeShortPair(TlvConstants.SHORT_VALUE_TAG, (short) 2);
        writer.writeLength(value);
    }

    /** The message type of an SMS request (1 or 2). */
    public static void writeShortTlvR(PacketWriter writer, short value) {
        writeShortValueTlv(writer, value);
    }

    public static void writeOptionalString16(PacketWriter writer, String value) {
        if (value == null || value.length() == 0) {
            writer.writeShortPair((short) 16, (short) 0);
        } else {
            writer.writeShort((short) 16);
            writer.writeString(value);
        }
    }

    public static void writeStringPair18(PacketWriter writer, String first, String second) {
        writer.writeShortPair((short) 18,
                (short) (4 + writer.byteLength(first) + writer.byteLength(second)));
        writer.writeString(first);
        writer.writeString(second);
    }

    public static void writeSecondShortValueTlv(PacketWriter writer, short value) {
        writer.writeShortPair(TlvConstants.SECOND_SHORT_VALUE_TAG, (short) 2);
        writer.writeLength(value);
    }

    public static void writeBytesTlv10(PacketWriter writer, String hex) {
        byte[] bytes = HexCodec.decode(hex);
        writer.writeShort((short) 10);
        writer.writeBytes(bytes);
    }

    public static void writeTlv23(PacketWriter writer, String value) {
        writer.writeShort((short) 23);
        writer.writeString(value);
    }

    public static void writeOptionalTlv24(PacketWriter writer, String value) {
        if (value == null || value.length() == 0) {
            writer.writeShortPair((short) 24, (short) 0);
        } else {
            writer.writeShort((short) 24);
            writer.writeString(value);
        }
    }

    public static void writeTlv25(PacketWriter writer, String value) {
        writer.writeShort((short) 25);
        writer.writeString(value);
    }

    public static void writeTlv26(PacketWriter writer, String value) {
        writer.writeShort((short) 26);
        writer.writeString(value);
    }

    public static void writeTlv17(PacketWriter writer, String value) {
        writer.writeShort((short) 17);
        writer.writeString(value);
    }

    public static void writeOptionalTlv42(PacketWriter writer, String value) {
        if (value != null) {
            writer.writeShort((short) 42);
            writer.writeString(value);
        }
    }

    public static void writeOptionalTlv77(PacketWriter writer, String value) {
        if (value != null) {
            writer.writeShort((short) 77);
            writer.writeString(value);
        }
    }

    public static void writeOptionalTlv30(PacketWriter writer, String value) {
        if (!TextUtils.isEmpty(value)) {
            writer.writeShort((short) 30);
            writer.writeString(value);
        }
    }

    public static void writeOptionalTlv87(PacketWriter writer, String value) {
        if (!TextUtils.isEmpty(value)) {
            writer.writeShort((short) 87);
            writer.writeString(value);
        }
    }

    public static void writeTlv101(PacketWriter writer, String value) {
        if (value == null) {
            writer.writeShortPair((short) 101, (short) 0);
        } else {
            writer.writeShortPair((short) 101, (short) (8 + writer.byteLength(value)));
            writer.writeString("");
            writer.writeString("");
            writer.writeString("");
            writer.writeString(value);
        }
    }

    public static void writeTlv104(PacketWriter writer, String value) {
        writer.writeShort((short) 104);
        writer.writeString(value);
    }

    public static void writeOptionalStringTlv(PacketWriter writer, String value) {
        if (value != null) {
            writer.writeShort(TlvConstants.OPTIONAL_STRING_TAG);
            writer.writeString(value);
        }
    }

    public static void writeTlv49(PacketWriter writer, String value) {
        writer.writeShort((short) 49);
        writer.writeString(value);
    }
}
