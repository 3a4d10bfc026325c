package jd.wjlogin_sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The key part of the login cipher (a native library in the published SDK, plain Java here): a fresh key for
 * every request, and that key sealed with the key the SDK shares with the login server so the server can read it.
 */
public final class DecryptorJni {
    private static final String SHARED_KEY = "jd.wjlogin.3.6.6";
    private static SecretKeySpec sharedKey;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void init() {
        if (sharedKey == null) {
            sharedKey = new SecretKeySpec(SHARED_KEY.getBytes(StandardCharsets.UTF_8), "AES");
        }
    }

    /** A fresh AES-128 key as 32 hex characters. */
    public static String jniRandomKey() {
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        return ByteUtil.parseByte2HexStr(key);
    }

    public static String wrapKey(String key) throws GeneralSecurityException {
        return Base64.getEncoder().encodeToString(sharedCipher(Cipher.ENCRYPT_MODE).doFinal(ByteUtil.parseHexStr2Byte(key)));
    }

    public static String unwrapKey(String wrapped) throws GeneralSecurityException {
        return ByteUtil.parseByte2HexStr(sharedCipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(wrapped)));
    }

    private static Cipher sharedCipher(int mode) throws GeneralSecurityException {
        init();
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, sharedKey);
        return cipher;
    }
}
