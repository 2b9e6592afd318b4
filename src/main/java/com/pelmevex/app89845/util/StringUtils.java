package com.pelmevex.app89845.util;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Checks on strings: emptiness, number comparison and the input rules of the login and
 * publish forms.
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern URL = Pattern.compile("^(https?://)?[\\w-]+(\\.[\\w-]+)+(:\\d+)?(/\\S*)?$", Pattern.CASE_INSENSITIVE);
    // 2 to 20 letters, digits, underscores or CJK characters.
    private static final Pattern NAME = Pattern.compile("^[\\w\\u4e00-\\u9fa5]{2,20}$");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s) || "null".equals(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** True when the first number is greater than the second; false when either is no number. */
    public static boolean isGreater(String a, String b) {
        try {
            return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim())) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isUrl(String s) {
        return s != null && URL.matcher(s.trim()).matches();
    }

    public static boolean isValidName(String s) {
        return s != null && NAME.matcher(s).matches();
    }

    public static boolean isValidUsername(String s) {
        return isValidName(s);
    }

    /** 6 to 16 characters, as the password forms tell the user. */
    public static boolean isValidPassword(String s) {
        return s != null && s.length() >= 6 && s.length() <= 16;
    }
}
