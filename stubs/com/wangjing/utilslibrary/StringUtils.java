// Stand-in for com.wangjing.utilslibrary.StringUtils: whether a text is all digits.
package com.wangjing.utilslibrary;

public class StringUtils {

    public static boolean isNumeric(String s) {
        return s != null && !s.isEmpty() && s.chars().allMatch(Character::isDigit);
    }
}
