/*
 * Encrypts and decrypts request and response text with DES, and converts between byte arrays and
 * hexadecimal text for sending. Both directions build the key the same way through getKey, so both
 * sides must pass the same key string.
 */
package com.zensavan.huilin.utils.http;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 接口参数与返回的 DES 加解密
 *
 * 请求：param = parseByte2HexStr(encrypt(json, key).getBytes())
 * 返回：decrypt(new String(parseHexStr2Byte(body)), key)
 * encrypt 是 DES/ECB/PKCS5Padding 加密 UTF-8 字节后再 Base64（不换行），密钥取 key 的前 8 个 UTF-8 字节。
 */
public class DESHelp {

    /**
     * An explicit charset keeps the bytes the same on every device, whatever its default encoding.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    /**
     * 加密
     *
     * @param data 明文
     * @param key  密钥（至少 8 个字节）
     * @return Base64 密文
     */
    public static String encrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
        // PKCS5 padding rounds up to whole 8-byte blocks: 5 bytes of input become 8 bytes of
        // output, and exactly 8 become 16.
        byte[] bytes = cipher.doFinal(data.getBytes(UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 解密
     *
     * @param data Base64 密文
     * @param key  密钥（至少 8 个字节）
     * @return 明文
     */
    public static String decrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getKey(key));
        // A wrong key or altered ciphertext makes doFinal throw, and the exception goes to the
        // caller.
        byte[] bytes = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(bytes, UTF_8);
    }

    /**
     * DESKeySpec 只用前 8 个字节
     */
    private static SecretKey getKey(String key) throws Exception {
        // DESKeySpec throws InvalidKeyException for fewer than 8 bytes; each Chinese character
        // takes 3 UTF-8 bytes, so 3 such characters are already enough.
        DESKeySpec spec = new DESKeySpec(key.getBytes(UTF_8));
        return SecretKeyFactory.getInstance("DES").generateSecret(spec);
    }

    /**
     * 字节数组转大写十六进制串
     */
    public static String parseByte2HexStr(byte[] buf) {
        StringBuilder sb = new StringBuilder();
        for (byte b : buf) {
            // The mask turns the signed byte into 0 to 255; without it, byte -1 would print as
            // "ffffffff" instead of "ff".
            String hex = Integer.toHexString(b & 0xFF);
            // Single-digit values are padded: 0x0A gives "a", written as "0A".
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 十六进制串转字节数组，null、空串或长度为奇数时返回 null
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        if (hexStr == null || hexStr.length() < 1 || hexStr.length() % 2 != 0) {
            return null;
        }
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < result.length; i++) {
            // Each byte comes from two characters of either case, e.g. "1F" gives 1 * 16 + 15 =
            // 31; a non-hex character throws NumberFormatException to the caller.
            int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
            // The cast wraps values above 127, so "FF" (255) is stored as -1, the inverse of the
            // mask in parseByte2HexStr.
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }
}
