/*
 * Builds the gift requests: fetching the gift list and sending a gift. Each of the two methods
 * fills a fastjson JSONObject and passes it, with an ApiUrls endpoint and the caller's
 * BaseResultCallback<T>, to the inherited postRequest; the class keeps no fields.
 */
package com.pelmevex.app89845.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.base.BaseApi;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;

public class GiftApi<T> extends BaseApi<T> {

    public GiftApi() {
        super();
    }

    /**
     * 获取礼物列表
     *
     * @param callback
     */
    public void fetchGiftList(final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        // Posts an empty body to ApiUrls.giftDialogUrl.
        postRequest(ApiUrls.giftDialogUrl, params, callback);
    }

    /**
     * 赠送礼物
     *
     * @param callback
     */
    public void sendGift(final int gid, final int num, final int type, final int target_id, final int to_uid, final int fid, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        // There is no try/catch here, so an exception while filling params or sending propagates
        // to the caller instead of being printed; all six values go as numbers.
        params.put("gid", gid);
        params.put("num", num);
        params.put("type", type);
        params.put("target_id", target_id);
        params.put("to_uid", to_uid);
        params.put("fid", fid);
        postRequest(ApiUrls.giftSendUrl, params, callback);
    }

}
