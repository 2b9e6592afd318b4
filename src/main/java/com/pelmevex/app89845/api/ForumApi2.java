/*
 * Builds the forum requests: aggregated hot lists, filtered and sorted thread lists, forum info
 * and settings, forum and thread favourites, new threads, replies, quick replies, and reward and
 * selected-post lists. Each method fills a new fastjson JSONObject and hands it, with an ApiUrls
 * endpoint and the caller's BaseResultCallback<T>, to the inherited postRequest, so the response
 * comes back only through that callback. No fields are declared, so nothing is shared between
 * calls. Some endpoints are reached by two methods with different keys: getThreadsUrl from
 * fetchThreadsFiltered and fetchThreadsByTab, and postNewThreadUrl from publishThread and
 * publishThreadDetailed.
 */
package com.pelmevex.app89845.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.base.BaseApi;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;

public class ForumApi2<T> extends BaseApi<T> {

    /**
     * Only delegates to the BaseApi constructor; no per-instance state is set up here.
     */
    public ForumApi2() {
        super();
    }

    /**
     * 获取聚合插件默认列表接口
     *
     * @param callback
     */
    public void loadHotPlat(final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        // Posts an empty body to ApiUrls.forumJuheUrl.
        postRequest(ApiUrls.forumJuheUrl, params, callback);
    }

    /**
     * 获取聚合插件list的接口
     *
     * @param callback
     * @param page
     * @param order    排序方式
     */
    public void fetchPageByOrder(final int page, final String order, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // page goes as a number and order as the caller's string, unchecked, to
            // ApiUrls.getHotThreadsUrl.
            params.put("page", page);
            params.put("order", order);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.getHotThreadsUrl, params, callback);
    }

    /**
     * 获取帖子列表接口
     *
     * @param page
     * @param digest     筛选精华帖、套图类帖子
     * @param callback
     */
    public void fetchThreadsFiltered(final int page, final int typeId, final String fid, final int firstOrder, final int ordertype,
                                     final int digest, final int sortid, final String sortinfo, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            // -1 stands for all topic categories, and then the typeid key is left out entirely;
            // any other value, including 0, is sent, so typeId 3 sends typeid 3 and typeId -1
            // sends no typeid.
            if (typeId != -1) {
                //全部主题分类id为-1时，不需要传入此参数
                params.put("typeid", typeId);
            }
            // fid is a string here, while the sort and filter values are ints; sortid and sortinfo
            // are put as given, with sortinfo included even when null.
            params.put("fid", fid);
            //排序方式
            params.put("ordertype", ordertype);
            //筛选精华帖、套图类帖子
            params.put("digest", digest);
            params.put("sortid", sortid);
            params.put("sortinfo", sortinfo);
            //置顶帖排序方式
            params.put("firstorder", firstOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.getThreadsUrl, params, callback);
    }

    /**
     * 设置-取消 版块收藏
     *
     * @param fid
     * @param callback
     */
    public void setForumCollect(final String fid, final int isCollect, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // iscollect carries the caller's isCollect unchanged, so this one method both sets and
            // clears a forum favourite depending on that value; the request goes to
            // ApiUrls.collectForumUrl.
            params.put("fid", fid);
            params.put("iscollect", isCollect);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.collectForumUrl, params, callback);
    }

    /**
     * 分区列表
     *
     * @param id
     * @param typeid
     */
    public void fetchByIdAndType(final int id, final int typeid, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // typeid is sent under the key type, not typeid, alongside the numeric id.
            params.put("id", id);
            params.put("type", typeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.forumsUrl, params, callback);
    }

    /**
     * 版块带主题详情
     *
     * @param tid
     * @param fid
     */
    public void fetchThreadInForum(final String tid, final String fid, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // tid and fid are sent together, as strings, to ApiUrls.deleteMyThreadUrl.
            params.put("tid", tid);
            params.put("fid", fid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.deleteMyThreadUrl, params, callback);
    }

    /**
     * 设置/取消版块收藏
     *
     * @param fid
     * @param collectStatus
     * @param callback
     */
    public void setForumCollectAlt(final String fid, final int collectStatus, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // Same fid and iscollect body as setForumCollect, but sent to
            // ApiUrls.collectForumAltUrl.
            params.put("fid", fid);
            params.put("iscollect", collectStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.collectForumAltUrl, params, callback);
    }

    /**
     * 进入论坛版块所获取的数据
     */
    public void fetchForumPage(final String fid, final String page, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // page is a string here, unlike the int page of the other list methods, and goes as
            // given to ApiUrls.getSubforumsUrl.
            params.put("fid", fid);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.getSubforumsUrl, params, callback);
    }

    /**
     * 获取简要版块信息
     *
     * @param fid
     * @param callback
     */
    public void fetchForumBrief(final String fid, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // Only fid is sent, to ApiUrls.forumInfoUrl.
            params.put("fid", fid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.forumInfoUrl, params, callback);
    }

    /**
     * 发帖
     *
     * @param fid
     * @param content
     * @param callback
     */
    public void publishThread(final String fid, final String title, final String content, final JSONArray flashatt, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("fid", fid);
            params.put("title", title);
            params.put("content", content);
            // flashatt is stored as the JSONArray object itself, so the attachment list sits in
            // params as a nested array rather than as a string.
            params.put("flashatt", flashatt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.postNewThreadUrl, params, callback);
    }

    /**
     * 发帖参数比较详细
     *
     * @param fid
     * @param title
     * @param content
     * @param typeid
     * @param sortid
     * @param typeoption
     * @param typeexpiration
     * @param lat
     * @param lng
     * @param mac
     * @param device
     * @param net
     * @param product_code
     * @param atuid
     * @param callback
     */
    public void publishThreadDetailed(final String fid, final String title, final String content, final int typeid, final int sortid,
                                      final String typeoption, final int typeexpiration, final String lat, final String lng, final String mac,
                                      final String device, final String net, final String product_code, final int[] atuid, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // Sends no flashatt. Instead it adds the thread type, type option and expiry, location
            // (lat and lng as strings), device details (mac, device, net, product_code) and
            // mentioned users, all to ApiUrls.postNewThreadUrl.
            params.put("fid", fid);
            params.put("title", title);
            params.put("content", content);
            params.put("typeid", typeid);
            params.put("sortid", sortid);
            params.put("typeoption", typeoption);
            params.put("typeexpiration", typeexpiration);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("mac", mac);
            params.put("device", device);
            params.put("net", net);
            params.put("product_code", product_code);
            // The int array of mentioned user ids is stored under at_uid as the array itself, not
            // joined into a string.
            params.put("at_uid", atuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.postNewThreadUrl, params, callback);
    }

    /**
     * 帖子收藏
     *
     * @param tid
     * @param status
     * @param callback
     */
    public void setThreadCollect(final int tid, final int status, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // tid and status go as numbers, with status under iscollect as in the forum favourite
            // methods, to ApiUrls.collectThreadUrl.
            params.put("tid", tid);
            params.put("iscollect", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.collectThreadUrl, params, callback);
    }

    /**
     * 快捷回复
     *
     * @param type
     * @param toUid
     * @param tid
     * @param threadTitle
     * @param callback
     */
    public void sendReplyTarget(final int type, final String toUid, final String tid, final String threadTitle, final int position, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // Keys are lowercase, so toUid goes as touid and threadTitle as threadtitle; position
            // is sent as a number alongside them to ApiUrls.pingThreadUrl.
            params.put("type", type);
            params.put("tid", tid);
            params.put("touid", toUid);
            params.put("threadtitle", threadTitle);
            params.put("position", position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.pingThreadUrl, params, callback);
    }

    /**
     * 更新side的位置
     *
     * @param pid
     * @param status
     * @param callback
     */
    public void updateSidePosition(final String pid, final int status, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // pid is sent as side_id and status as position, to ApiUrls.sideLikeUrl.
            params.put("side_id", pid);
            params.put("position", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.sideLikeUrl, params, callback);
    }

    /*
     * 回复主题(带图)
     *
     * @param fid
     * @param tid
     * @param threadtitle
     * @param pid
     * @param touid
     * @param content
     * @param quoteuid
     * @param callback
     */
    public void publishReply(final String fid, final String tid, final String title, final String pid, final String touid,
                             final String content, final String quoteuid, final JSONArray flashatt,
                             final int position, final String lat, final String lng, final String mac,
                             final String device, final String net, final String product_code, final int[] atuid, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // title is sent under threadtitle, and both the quoted user (quoteuid) and the
            // addressed user (touid) travel with the reply. The location, device and at_uid fields
            // use the same keys as publishThreadDetailed.
            params.put("fid", fid);
            params.put("tid", tid);
            params.put("threadtitle", title);
            params.put("pid", pid);
            params.put("quoteuid", quoteuid);
            params.put("touid", touid);
            params.put("content", content);
            params.put("position", position);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("mac", mac);
            params.put("device", device);
            params.put("net", net);
            params.put("product_code", product_code);
            params.put("at_uid", atuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.replyThreadUrl, params, callback);
    }

    /**
     * 版块设置
     *
     * @param fid
     * @param callback
     */
    public void fetchForumSettings(final String fid, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // Only fid is sent, to ApiUrls.getForumUrl.
            params.put("fid", fid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.getForumUrl, params, callback);
    }

    /**
     * 我参与/关注的悬赏列表
     *
     * @param type
     * @param status
     * @param page
     * @param callback
     */
    public void fetchTypeItems(final int type, final String status, final int page, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            // status is sent under the key id, not status; type and page go as numbers to
            // ApiUrls.rewardListAltUrl.
            params.put("id", status);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.rewardListAltUrl, params, callback);
    }

    /**
     * 精选列表
     * 此接口用以获取帖子的精选内容，用以楼层中直接显示内容
     *
     * @param page
     * @param tid
     * @param callback
     */
    public void fetchThreadPage(final int tid, final int page, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // tid and page go as numbers to ApiUrls.recommendResultUrl; the caller advances page
            // to load further entries.
            params.put("tid", tid);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.recommendResultUrl, params, callback);
    }

    /**
     * 获取活动和普通的接口
     *
     * @param page
     * @param callback
     */
    public void fetchThreadsByTab(final int page, final int typeId, final String fid, final int tabid,
                                  final int sortid, final String sortinfo, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            // Same -1 rule as fetchThreadsFiltered, where typeId -1 omits typeid. This variant
            // sends tabid instead of ordertype, digest and firstorder.
            if (typeId != -1) {
                //全部主题分类id为-1时，不需要传入此参数
                params.put("typeid", typeId);
            }
            params.put("fid", fid);
            params.put("tabid", tabid);
            params.put("sortid", sortid);
            params.put("sortinfo", sortinfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.getThreadsUrl, params, callback);
    }
    /**
     * 按tab分页获取数据
     *
     * @param page
     * @param tab_id
     */
    public void loadModuleData(final int page, final int tab_id, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // tab_id is sent under tabid, without the underscore, to ApiUrls.getForumIndexUrl.
            params.put("page", page);
            params.put("tabid", tab_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.getForumIndexUrl, params, callback);
    }

}
