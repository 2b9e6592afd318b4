// Stand-in for com.wangjing.utilslibrary.FeatureUtil: reads a feature switch from a bool resource.
package com.wangjing.utilslibrary;

public class FeatureUtil {
    public static boolean isEnabled(int boolRes) {
        return ContextHolder.getContext().getResources().getBoolean(boolRes);
    }
}
