/*
 * The app's request/reply encoding (part of the server replacement): a text is DES/ECB/PKCS5 encrypted with
 * the first 8 bytes of a key string, Base64 encoded, and the Base64 text's bytes are sent as upper-case hex.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Des {

    /** The key strings the two generations of the app use. */
    public static final String[] KEYS = {"YOUR_DES_KEY", "DES_KEY_PLACEHOLDER"};

    public static String encryptToHex(String text, String key) {
        try {
            byte[] cipher = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return toHex(Base64.getEncoder().encodeToString(cipher).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text of a hex parameter, or null when the key does not fit. */
    public static String decryptHex(String hex, String key) {
        try {
            byte[] base64 = fromHex(hex);
            if (base64 == null) {
                return null;
            }
            byte[] cipher = Base64.getDecoder().decode(new String(base64, StandardCharsets.UTF_8));
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(cipher), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        DESKeySpec spec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
        return cipher;
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    static byte[] fromHex(String hex) {
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) (hi * 16 + lo);
        }
        return out;
    }
}
