/*
 * Static string helpers: capitalizing the first letter, and an MD5 hex digest that Utils uses to
 * name cache files.
 */
package vn.velnedor.lib;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringHelper {
    /**
     * Upper-cases the first letter; null or empty is returned as is.
     */
    public static String Capitalize(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of s.
     */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, and %02x pads it to two
                // digits, so the result is always 32 characters; for example, byte -1 becomes "ff"
                // and 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and UTF-8, so these branches are not expected
            // to run.
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
