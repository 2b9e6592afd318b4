/*
 * Builds the feed and listing requests: home feed pages, tab lists, per-tab and per-tag pages,
 * city pages, user and type post lists, search and single-post lookups. Each method puts its
 * paging and filter values into a new fastjson JSONObject. It passes that object, an ApiUrls
 * endpoint and the caller's BaseResultCallback<T> to the inherited postRequest, and results arrive
 * only through that callback. The class holds no fields, so paging state such as the page number
 * or last-seen time is kept by the caller and passed in on every call. Several methods share
 * ApiUrls.tabDataUrl and differ only in which keys they send.
 */
package com.pelmevex.app89845.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.base.BaseApi;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;

public class FeedApi<T> extends BaseApi<T> {

    /**
     * Only delegates to the BaseApi constructor; FeedApi keeps no per-instance state.
     */
    public FeedApi() {
        super();
    }

    /**
     * 获取首页数据(带分页)
     *
     * @param page
     * @param last_time
     * @param last_side_id
     * @param last_post_id
     * @param callback
     */
    public void fetchFeedPaged(final int page, final String last_time, final String last_side_id,
                               final String last_post_id, final String last_refresh_time,
                               final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // page is sent together with the string cursors last_time, last_side_id and
            // last_post_id, which come from the caller on every call since nothing is remembered
            // here; each cursor is put even when null.
            params.put("page", page);

            params.put("last_time", last_time);
            params.put("last_side_id", last_side_id);
            params.put("last_post_id", last_post_id);

            // last_refresh_time is a separate key from last_time, so the two values can differ
            // within one request.
            params.put("last_refresh_time", last_refresh_time);

        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.homeIndexUrl, params, callback);
    }

    /**
     * 获取新主页列表数据
     *
     * @param page
     * @param callback
     */
    public void fetchFeedPage(final int page, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // Only the page number is sent, and the list comes from ApiUrls.activitiesUrl.
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.activitiesUrl, params, callback);
    }

    /**
     * 获取主页列表数据
     *
     * @param page
     * @param callback
     */
    public void fetchFeedPageAlt(final int page, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // Same single page key as fetchFeedPage, but posted to ApiUrls.getRecommendUrl.
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.getRecommendUrl, params, callback);
    }

    /**
     * 获取热门数据
     *
     * @param callback
     */
    public void fetchFeedHot(final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        // Posts an empty body to ApiUrls.baseSettingUrl.
        postRequest(ApiUrls.baseSettingUrl, params, callback);
    }

    /**
     * 获得用户个人数据
     *
     * @param uid
     * @param page
     */
    public void fetchUserPosts(final int uid, final int page, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // uid and page both go as numbers to ApiUrls.strangerLikerListUrl.
            params.put("uid", uid);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.strangerLikerListUrl, params, callback);
    }


    /**
     * 获取身边数据
     *
     * @param page
     */
    public void fetchTypePosts(final int type, final int page, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // type and page both go as numbers to ApiUrls.myLikerListUrl.
            params.put("type", type);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.myLikerListUrl, params, callback);
    }

    /**
     * 根据名称查询的接口
     */
    public void searchByName(final String name, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // name is the only field and is put unchanged, even when null or empty, before posting
            // to ApiUrls.weatherUrl.
            params.put("name", name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.weatherUrl, params, callback);
    }

    /**
     * 获取相应的info内容
     *
     * @param pid
     */
    public void fetchPostById(final String pid, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // The post id is sent as a string under the key id to ApiUrls.logEntranceUrl.
            params.put("id", pid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.logEntranceUrl, params, callback);
    }

    /**
     * 获取相应的info内容
     *
     * @param pid
     */
    public void fetchPostByIdAlt(final String pid, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // Same body as fetchPostById; only the endpoint differs, here ApiUrls.logBarUrl.
            params.put("id", pid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.logBarUrl, params, callback);
    }

    /**
     * 同城接口
     *
     * @param page
     * @param cityId
     * @param cityName
     */
    public void fetchTabCityPage(final int page, final int cityId, final String cityName, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // tab_id is fixed at 1, and cityId is sent under cursor, with the city name under
            // city; page 2, cityId 10 and name X send tab_id 1, page 2, cursor 10 and city X.
            params.put("tab_id", 1);
            params.put("page", page);
            params.put("cursor", cityId);
            params.put("city", cityName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.tabDataUrl, params, callback);
    }

    /**
     * 获取条件后的几个接口
     *
     * @param page
     */
    public void fetchTabFeed(final int tabid, final int page, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // The caller chooses tab_id, and no cursor, city or tag is sent, so this is the
            // smallest tabDataUrl request.
            params.put("tab_id", tabid);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.tabDataUrl, params, callback);
    }

    /**
     * 获取条件后的几个接口
     *
     * @param page
     */
    public void fetchTabFeedAlt(final int tabid, final int page, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // Builds the same two keys and uses the same endpoint as fetchTabFeed.
            params.put("tab_id", tabid);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.tabDataUrl, params, callback);
    }

    /**
     * 获取tab列表
     *
     * @param callback
     */
    public void fetchCityFeed(final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        // Posts an empty body to ApiUrls.getTabsUrl.
        postRequest(ApiUrls.getTabsUrl, params, callback);
    }

    /**
     * 同城
     *
     * @param tabid
     * @param tag_id
     * @param page
     * @param cursor
     * @param callback
     */
    public void fetchTabTagPage(final int tabid, final int tag_id, final int page, final int cursor, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("tab_id", tabid);
            params.put("tag_id", tag_id);
            params.put("page", page);
            // The int cursor is sent under last_time, not under cursor as in fetchTabCursorPage.
            params.put("last_time", cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.tabDataUrl, params, callback);
    }

    /**
     * 按标签分页获取数据
     *
     * @param sid
     * @param tag_id
     * @param page
     * @param cursor
     */
    public void fetchSidTagPage(final int sid, final int tag_id, final int page, final int cursor, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // Same key layout as fetchTabTagPage, with sid in place of tab_id, but posted to
            // ApiUrls.subjectIndexUrl instead of tabDataUrl.
            params.put("sid", sid);
            params.put("tag_id", tag_id);
            params.put("page", page);
            params.put("last_time", cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.subjectIndexUrl, params, callback);
    }

    /**
     * 下拉分页
     *
     * @param tabId
     * @param page
     * @param cursor
     */
    public void fetchTabCursorPage(final int tabId, final int page, final int cursor, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("tab_id", tabId);
            // Here cursor keeps its own key, so tabDataUrl receives page, tab_id and cursor.
            params.put("cursor", cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.tabDataUrl, params, callback);
    }

    /**
     * Posts tab_id, city, page and last_time to ApiUrls.tabDataUrl; unlike fetchTabCityPage, the
     * caller picks the tab and the paging value goes under last_time.
     */
    public void fetchCityTabPage(final int tabId, final String city, final int page, final int lastTime, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("tab_id", tabId);
            params.put("city", city);
            params.put("page", page);
            params.put("last_time", lastTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.tabDataUrl, params, callback);
    }

    /**
     * 获取首页瀑布流
     *
     * @param callback
     */
    public void fetchHomeFeed(final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        // Posts an empty body to ApiUrls.boxAdUrl.
        postRequest(ApiUrls.boxAdUrl, params, callback);
    }

}
