// Stand-in for com.wangjing.utilslibrary.ResUtil: reads a dimension resource of the application.
package com.wangjing.utilslibrary;

public class ResUtil {
    public static float getDimension(int dimenRes) {
        return ContextHolder.getContext().getResources().getDimension(dimenRes);
    }
}
