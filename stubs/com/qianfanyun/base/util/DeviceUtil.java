// Stand-in for com.qianfanyun.base.util.DeviceUtil: the device's maker and system name from android.os.Build.
package com.qianfanyun.base.util;

public class DeviceUtil {

    public static String getManufacturer() { return android.os.Build.MANUFACTURER; }

    public static String getSystemName() { return "Android " + android.os.Build.VERSION.RELEASE; }
}
