/*
 * Sends reward requests and asks for reward information about a user. Each method puts its
 * arguments into a new JSONObject and posts it with BaseApi's postJson to an ApiUrls constant,
 * returning the outcome only through the callback.
 */
package com.pelmevex.app89845.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.base.BaseApi;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;

public class RewardApi<T> extends BaseApi<T> {

    /**
     * Keys here are lowercase words run together without underscores, such as targetid and touid.
     * gold is a float, so a fractional amount like 1.5 is sent as given.
     */
    public void sendReward(int rewardtype, int targetId, int targetType, String targetLink, int targetSource, int toUid, float gold, String desc, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("rewardtype", rewardtype);
            param.put("targetid", targetId);
            param.put("targettype", targetType);
            param.put("targetlink", targetLink);
            param.put("targetsource", targetSource);
            param.put("touid", toUid);
            param.put("gold", gold);
            param.put("desc", desc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.rewardUrl, param, callback);
    }

    public void fetchRewardStatus(int targetUid, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("uid", targetUid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.rewardUserInfoUrl, param, callback);
    }
}
