package base.utils;

import java.math.BigInteger;
import java.util.UUID;

/**
 * 设备标识：首次使用时生成的UUID，保存在SharedPreferences中
 */
public class DeviceUtils {
    private static final String KEY_UUID = "DEVICE_UUID";

    /** 设备UUID的MD5（十六进制） */
    public static String getUUIDMD5() {
        String uuid = SharedPreferencesUtils.getStringValue(KEY_UUID, "");
        if (uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtils.putStringValue(KEY_UUID, uuid);
        }
        return MD5Calculator.calculateMD5(uuid);
    }

    /** 同一MD5的十进制形式（灰度升级按尾数判断） */
    public static String getUUIDMD5Decimal() {
        return new BigInteger(getUUIDMD5(), 16).toString();
    }
}
