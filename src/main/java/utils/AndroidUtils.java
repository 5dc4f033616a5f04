package utils;

import android.content.res.Resources;

import base.AppContextHolder;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AndroidUtils {

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Sizes in the configuration are in dp.
     */
    public static int toPx(float dp) {
        return dpToPx(dp);
    }

    /**
     * Always posts, so the task runs after the caller has returned.
     */
    public static void runOnMainThread(Runnable task) {
        AppContextHolder.handler.post(task);
    }

    public static void runOnUiThread(Runnable task) {
        runOnMainThread(task);
    }

    /**
     * "#RRGGBBAA", the form Configurations dumps, to an ARGB colour int. For example "#11223344"
     * gives 0x44112233.
     */
    public static int parseHexColor(String rgba) {
        long value = Long.parseLong(rgba.substring(1), 16);
        return (int) (((value & 0xFF) << 24) | (value >>> 8));
    }

    /**
     * "AARRGGBB" without '#' to an ARGB colour int.
     */
    public static int parseArgbHex(String argb) {
        return (int) Long.parseLong(argb, 16);
    }

    /**
     * Lowercase hex of the digest, the form the server gives as a resource's hash. Resets the
     * digest.
     */
    public static String digestToString(MessageDigest digest) {
        return toHex(digest.digest());
    }

    /**
     * Lowercase hex of the HMAC-SHA256 of bytes, keyed with secret.
     */
    public static String checksum(String secret, byte[] bytes) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return toHex(mac.doFinal(bytes));
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
