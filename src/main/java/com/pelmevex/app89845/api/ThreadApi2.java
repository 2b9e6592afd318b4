/*
 * Builds one thread-view request whose parameters are split in two parts. Eight values form a
 * query string appended to viewThreadAdvanceUrl, and the rest are passed as separate arguments to
 * BaseApi's postRequestRaw, which also receives the callback.
 */
package com.pelmevex.app89845.api;

import com.pelmevex.app89845.base.BaseApi;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;

public class ThreadApi2<T> extends BaseApi<T> {

    public void fetchThreadPosts(String tid, String boardid, String floor, String maxFloor, String sessionInfo, String silentToken, String uidString, String collectId, String reply, String signpic, String isSeeMaster, String supportOrder, String replyOrder, String viewPid, String page, String point, String isAdmin, BaseResultCallback<T> callback) {
        // The query is assembled by plain string concatenation in a fixed order, so a page of "2"
        // yields &page=2, and a null argument becomes the literal text null in the URL.
        String url = ApiUrls.viewThreadAdvanceUrl + "?tid=" + tid + "&isSeeMaster=" + isSeeMaster +
                "&supportOrder=" + supportOrder + "&replyOrder=" + replyOrder + "&viewpid=" +
                viewPid + "&page=" + page + "&point=" + point + "&isAdmin=" + isAdmin;
        // The remaining values go to postRequestRaw apart from the URL.
        postRequestRaw(url, boardid, floor, maxFloor, sessionInfo, silentToken, uidString, collectId, reply, signpic, callback);
    }
}
