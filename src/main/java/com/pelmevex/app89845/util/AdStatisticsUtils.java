/*
 * Sends ad statistics to the server through one shared MiscApi, passing the ad id, action and
 * position. The call is asynchronous and returns nothing. A non-zero ret in the answer is only
 * logged with the server's text, so callers are never told of a failure.
 */
package com.pelmevex.app89845.util;

import com.pelmevex.app89845.api.MiscApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaseResultEntity;

public class AdStatisticsUtils {

    private static MiscApi<BaseResultEntity> statisticsApi = new MiscApi<>();

    /**
     * 上报广告活动的统计信息
     */
    public static void reportAdStatistics(int adsId, int action, int position) {
        statisticsApi.reportAction(adsId, action, position, new BaseResultCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity baseResultEntity) {
                onResult(baseResultEntity);
            }

            public void onResult(final BaseResultEntity result) {
                // Keeps the base callback handling before checking ret.
                super.onSuccess(result);
                if (result.getRet() != 0) {
                    LogUtils.logError("AdvertisingStatisticsUtils", "result===>" + result.getText());
                }
            }
        });
    }
}
