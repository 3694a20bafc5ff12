/*
 * Returns the MD5 digest of a string's default-charset bytes as lowercase hex, or an empty string
 * if anything throws.
 */
package com.zendelia.bekoi.utils;

import java.security.MessageDigest;

public class Md5Utils {
    public static String getMd5(String source) {
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(source.getBytes());

            byte[] bytes = digest.digest();

            StringBuilder sb = new StringBuilder();
            for (byte item : bytes) {
                int val = item;
                // Bytes are signed, so -1 becomes 255 and prints as "ff". Values below 16 get a
                // leading zero, so 10 prints as "0a", which keeps two characters per byte.
                if (val < 0) {
                    val = val + 256;
                }
                if (val < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(val));
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
