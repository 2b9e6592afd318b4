/*
 * Holds a single request wrapper, which posts an empty fastjson object to ApiUrls.discoverUrl
 * through BaseApi.postRequest with the caller's callback.
 */
package com.pelmevex.app89845.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.base.BaseApi;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;

public class ThreadApi<T> extends BaseApi<T> {
    public void getHotThreads(BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        postRequest(ApiUrls.discoverUrl, params, callback);
    }
}
