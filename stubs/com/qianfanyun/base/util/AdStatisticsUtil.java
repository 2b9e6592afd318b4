// Stand-in for com.qianfanyun.base.util.AdStatisticsUtil: the maker's ad and sign-in analytics, which are not reached here: reports go nowhere.
package com.qianfanyun.base.util;

import android.content.Context;
import com.wangjing.dbhelper.model.UserDataEntity;

public class AdStatisticsUtil {

    public static void reportLogin(Context context, UserDataEntity user, String way) { }

    public static void reportAdClick(Context context, String adType, String position, String adId) { }

    public static void reportAdEvent(String adId, String event, String name) { }

    public static void reportAdEvent(int adId, String event, String name) { }
}
