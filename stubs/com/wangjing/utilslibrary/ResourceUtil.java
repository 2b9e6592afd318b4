// Stand-in for com.wangjing.utilslibrary.ResourceUtil: reads a string resource of the application.
package com.wangjing.utilslibrary;

public class ResourceUtil {
    public static String getString(int stringRes) {
        return ContextHolder.getContext().getString(stringRes);
    }
}
