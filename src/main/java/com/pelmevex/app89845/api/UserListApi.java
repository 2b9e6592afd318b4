/*
 * Builds the user list requests: a paged list chosen by type and a single user's info by uid. Each
 * method fills a new fastjson JSONObject and passes it, with an ApiUrls endpoint and the caller's
 * BaseResultCallback<T>, to the inherited postRequest. No fields are kept, so the caller tracks
 * the current page.
 */
package com.pelmevex.app89845.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.base.BaseApi;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;

public class UserListApi<T> extends BaseApi<T> {

    public UserListApi() {
        super();
    }

    /**
     * 分页获取用户列表
     *
     * @param callback
     * @param type     列表类型
     * @param page     页码
     */
    public void fetchTypedPage(final int type, final int page, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // type and page both go as numbers to ApiUrls.myMeetUrl.
            params.put("type", type);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.myMeetUrl, params, callback);
    }
    /**
     * 获取用户的信息
     *
     * @param callback
     * @param uid
     */
    public void fetchUserInfo(final int uid, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // uid is the only field and is sent as a number to ApiUrls.dropLikeUrl.
            params.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.dropLikeUrl, params, callback);
    }

}
