/*
 * Holds the API host in a static field resolved once at class load. For the template package name
 * it reads the saved "local_host" preference, falling back to the strings.xml host; any other
 * package uses the strings.xml host. updateHost replaces both the field and the stored preference.
 */
package com.pelmevex.app89845.base.retrofit;

import com.pelmevex.app89845.R;
import com.wangjing.utilslibrary.ResourceUtil;

import preference.PreferenceHelper;

public class HostManager {

    public static String HOST = initHost();

    /**
     * 取动态切换的HOST，以包名作为判断
     */
    private static String initHost(){
        if (ResourceUtil.getString(R.string.package_name).equals("com.qianfanyidong.forum")) {
            // 如果是该模板包名，读本地，否则读 strings.xml
            return PreferenceHelper.getInstance().getString("local_host", ResourceUtil.getString(R.string.host));
        }
        return ResourceUtil.getString(R.string.host);
    }

    /**
     * 更新host
     */
    public static void updateHost(String h){
        HOST = h;
        PreferenceHelper.getInstance().putString("local_host", h);
    }
}
