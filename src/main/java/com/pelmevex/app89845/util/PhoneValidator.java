/*
 * Validates phone numbers by country prefix. A missing, blank or 86 prefix selects the 11-digit
 * rule, and any other prefix accepts 5 to 15 digits; the max-length helpers follow the same split.
 */
package com.pelmevex.app89845.util;

/**
 * Phone numbers by country prefix: a mainland China number (+86) is 11 digits starting with 1;
 * numbers of other prefixes are 5 to 15 digits.
 */
public class PhoneValidator {

    public static final String DEFAULT_COUNTRY_CODE = "86";
    public static final String DEFAULT_PREFIX = "+" + DEFAULT_COUNTRY_CODE;
    public static final String prefix = DEFAULT_PREFIX;

    private static boolean isChina(String prefix) {
        // Null, blank, "86" and " +86 " all count as China, while "+886" becomes "886" and does
        // not.
        return prefix == null || prefix.trim().isEmpty() || prefix.trim().replace("+", "").equals(DEFAULT_COUNTRY_CODE);
    }

    public static boolean isValid(String prefix, String phone) {
        if (phone == null) return false;
        String p = phone.trim();
        // The phone is trimmed but keeps inner spaces and dashes, so "138 0013 8000" fails;
        // matches needs the whole string to fit.
        return isChina(prefix) ? p.matches("1\\d{10}") : p.matches("\\d{5,15}");
    }

    public static boolean validate(String prefix, String phone) {
        return isValid(prefix, phone);
    }

    public static int getMaxLength(String prefix) {
        return isChina(prefix) ? 11 : 15;
    }

    public static int maxLength(String prefix) {
        return getMaxLength(prefix);
    }
}
