// Stand-in for com.wangjing.utilslibrary.PackageUtil: asks the PackageManager whether an app is installed.
package com.wangjing.utilslibrary;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
