package com.pelmevex.app89845.util;

import java.security.MessageDigest;

/**
 * MD5 of a string's UTF-8 bytes as lower-case hex; the request signature and the password
 * fields are built on it.
 */
public class HashUtils {

    public static String hash(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
