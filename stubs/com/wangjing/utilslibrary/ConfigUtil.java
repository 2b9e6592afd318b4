// Stand-in for com.wangjing.utilslibrary.ConfigUtil: reads a "true"/"false" switch from a string resource.
package com.wangjing.utilslibrary;

public class ConfigUtil {
    public static boolean getBoolean(int stringRes) {
        return Boolean.parseBoolean(ContextHolder.getContext().getString(stringRes).trim());
    }
}
