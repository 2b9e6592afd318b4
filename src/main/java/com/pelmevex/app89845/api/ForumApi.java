/*
 * Builds fastjson parameter objects for the two collection requests and hands each to
 * BaseApi.postRequest with the caller's callback. If filling a field throws, the trace is printed
 * and the request is still sent.
 */
package com.pelmevex.app89845.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.base.BaseApi;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;

public class ForumApi<T> extends BaseApi<T> {
    /**
     * Posts last_side_id and last_post_id as ints to ApiUrls.myCollectionsUrl.
     */
    public void requestCollectionList(int lastSideId, int lastPostId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("last_side_id", lastSideId);
            params.put("last_post_id", lastPostId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.myCollectionsUrl, params, callback);
    }

    /**
     * Posts tid and source as ints to ApiUrls.deleteCollectionUrl.
     */
    public void requestDeleteCollection(int threadId, int source, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("tid", threadId);
            params.put("source", source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.deleteCollectionUrl, params, callback);
    }
}
