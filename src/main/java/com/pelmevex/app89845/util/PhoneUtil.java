package com.pelmevex.app89845.util;

/**
 * The phone rules of PhoneValidator under the names the bind-phone screen uses.
 */
public class PhoneUtil {

    public static final String DEFAULT_PREFIX = PhoneValidator.DEFAULT_PREFIX;

    public static boolean isValid(String prefix, String phone) {
        return PhoneValidator.isValid(prefix, phone);
    }

    public static int getMaxLength(String prefix) {
        return PhoneValidator.getMaxLength(prefix);
    }
}
