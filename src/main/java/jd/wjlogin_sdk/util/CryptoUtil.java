package jd.wjlogin_sdk.util;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The login cipher: AES/CBC keyed by the request's key. A body is
 * {@code base64(sealed key) + "." + base64(iv + cipher text)}; answers are sealed with the same key.
 */
public final class CryptoUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String encrypt(byte[] plain, String key) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain);
        byte[] body = Arrays.copyOf(iv, iv.length + sealed.length);
        System.arraycopy(sealed, 0, body, iv.length, sealed.length);
        return DecryptorJni.wrapKey(key) + "." + Base64.getEncoder().encodeToString(body);
    }

    public static byte[] decrypt(String body, String key) throws GeneralSecurityException {
        byte[] data = Base64.getDecoder().decode(body.substring(body.indexOf('.') + 1).trim());
        return cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, 16)).doFinal(data, 16, data.length - 16);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(ByteUtil.parseHexStr2Byte(key), "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
