/*
 * Wraps a set of forum, topic and nearby-user server calls. Each public method packs its arguments
 * into a new fastjson JSONObject under fixed snake_case keys. It then hands that body and one
 * ApiUrls endpoint constant to postJson or postJsonWithTag, inherited from BaseApi, and passes the
 * caller's callback straight through. No fields are kept, so calls share no state and may be made
 * in any order, and results reach the caller only through the BaseResultCallback typed by T.
 */
package com.pelmevex.app89845.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.base.BaseApi;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.pai.PublishVideoEntity;
import com.pelmevex.app89845.util.StringUtils;

/**
 * T only types the callbacks, so every request made through one instance reports to callbacks of
 * the same type.
 */
public class ForumApi3<T> extends BaseApi<T> {

    public void fetchSideList(BaseResultCallback<T> callback) {
        // The body is an empty JSON object, so this endpoint receives no parameters at all.
        postJson(ApiUrls.tagHotListUrl, new JSONObject(), callback);
    }

    /**
     * Builds the same page and keyword body as searchSidesByKeyword; the two differ only in
     * argument order and the endpoint constant.
     */
    public void searchSides(int currentPage, String keyword, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        // fastjson's put declares no checked exception, so this catch only meets runtime failures.
        // On one, the stack trace is printed and the post below still runs with whatever keys were
        // set before the failure; the same pattern repeats in every method of this class that puts
        // values.
        try {
            param.put("page", currentPage);
            param.put("keyword", keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.searchTopicUrl, param, callback);
    }

    public void fetchSidePage(int currentPage, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("page", currentPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.newTopicsUrl, param, callback);
    }

    /**
     * The side id goes under the plain key id, not side_id as several later methods use, next to
     * the page.
     */
    public void fetchSideComments(int currentPage, int sideId, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("page", currentPage);
            param.put("id", sideId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.sideRecommendAdUrl, param, callback);
    }

    /**
     * Unlike the other paged calls, the page goes under care_page and travels together with
     * last_id.
     */
    public void fetchCareSides(int carePage, int lastId, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("care_page", carePage);
            param.put("last_id", lastId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.followSideListUrl, param, callback);
    }

    public void fetchHotSides(int currentPage, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("page", currentPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.topicsRankUrl, param, callback);
    }

    /**
     * type is written into the JSON body, while tag is handed to postJsonWithTag as a separate
     * argument and never becomes part of the JSON.
     */
    public void fetchSidesByType(int page, int type, String tag, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("page", page);
            param.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJsonWithTag(ApiUrls.hotUserListUrl, param, tag, callback);
    }

    public void fetchSideInfo(int sideId, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("id", sideId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.sideNewListUrl, param, callback);
    }

    /**
     * The coordinates arrive as strings and are stored unchanged under latitude and longitude,
     * with side_id using the underscored key.
     */
    public void fetchNearbySides(int sideId, int page, String lat, String lon, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("side_id", sideId);
            param.put("page", page);
            param.put("latitude", lat);
            param.put("longitude", lon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.getSidesByPositionUrl, param, callback);
    }

    /**
     * Sends the same page and type body as fetchSidesByType but uses plain postJson with no tag,
     * to sideHotListUrl.
     */
    public void fetchSidesOfType(int page, int filter, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("page", page);
            param.put("type", filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.sideHotListUrl, param, callback);
    }

    public void fetchTopicSides(int page, String topicId, String topicName, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("page", page);
            param.put("topic_id", topicId);
            param.put("topic_name", topicName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.topicNewListUrl, param, callback);
    }

    public void fetchTopicSidesAndroid(int page, String topicId, int cursor, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("page", page);
            param.put("topic_id", topicId);
            // is_android is always 1 for this call, sent beside page and topic_id.
            param.put("is_android", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.topicHotListUrl, param, callback);
    }

    /**
     * side_id arrives as a String but is stored under id, together with page and reply_id, and the
     * body goes to sideViewUrl.
     */
    public void replyToSide(int page, String side_id, int reply_id, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("page", page);
            param.put("id", side_id);
            param.put("reply_id", reply_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.sideViewUrl, param, callback);
    }

    public void fetchSideReplyPage(int currentPage, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("page", currentPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.myTopicsUrl, param, callback);
    }

    /**
     * Builds the largest body in the class: the text content, a longitude and latitude pair with
     * the address, the attachment array, module_from, and the mentioned user ids as an int array
     * under at_uid. It also adds a video entry, a second coordinate pair under lat and lng, and
     * the mac, device, net and product_code values.
     */
    public void publishSide(String content, String longitude, String latitude, String address, JSONArray attaches, PublishVideoEntity video, int[] mentionedUsers, int moduleFrom, String lat, String lng, String mac, String device, String net, String productCode, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("content", content);
            param.put("longitude", longitude);
            param.put("latitude", latitude);
            param.put("address", address);
            param.put("attaches", attaches);
            param.put("module_from", moduleFrom);
            param.put("at_uid", mentionedUsers);
            // A video object is sent only when it is non-null and StringUtils.isEmpty reports its
            // URL as not empty. A video with an empty URL is replaced by null, and a null video
            // falls to the else branch and is stored as null too, so both cases leave the same
            // null entry under video.
            if (video != null && StringUtils.isEmpty(video.getUrl())) {
                param.put("video", null);
            } else {
                param.put("video", video);
            }
            param.put("lat", lat);
            param.put("lng", lng);
            param.put("mac", mac);
            param.put("device", device);
            param.put("net", net);
            param.put("product_code", productCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.sideCreateUrl, param, callback);
    }

    /**
     * Only the bucket string is sent; whatever the endpoint returns reaches the caller through the
     * callback.
     */
    public void fetchUploadToken(String bucket, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("bucket", bucket);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.getUploadTokenUrl, param, callback);
    }

    /**
     * Sends side_id as a String together with an int position, posted to sideLikeUrl.
     */
    public void fetchSidePosition(String sideId, int position, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("side_id", sideId);
            param.put("position", position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.sideLikeUrl, param, callback);
    }

    public void fetchSideDetail(String sideId, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("side_id", sideId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.sideCollectUrl, param, callback);
    }

    /**
     * Here both topic_id and page are strings, so callers must pass the page already as text such
     * as "1", and tag again travels beside the body through postJsonWithTag.
     */
    public void fetchTopicPosts(String topicId, String page, String tag, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("topic_id", topicId);
            param.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJsonWithTag(ApiUrls.topicUserListUrl, param, tag, callback);
    }

    /**
     * Same shape as fetchTopicPosts, keyed by side_id instead of topic_id and posted to
     * likeUserListUrl.
     */
    public void fetchSidePosts(String sideId, String page, String tag, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("side_id", sideId);
            param.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJsonWithTag(ApiUrls.likeUserListUrl, param, tag, callback);
    }

    public void fetchUserSides(int pageNum, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("page", pageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.postTopicListUrl, param, callback);
    }

    public void searchSidesByKeyword(String keyword, int pageNum, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("page", pageNum);
            param.put("keyword", keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.postSearchTopicUrl, param, callback);
    }

    /**
     * side_id is an int here, whereas fetchSideDetail and fetchSidePosition take it as a String;
     * the JSON key is the same.
     */
    public void fetchSideStatus(int sideId, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("side_id", sideId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.sideDeleteUrl, param, callback);
    }

    public void fetchTopicDetail(String topicId, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("topic_id", topicId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.followTopicUrl, param, callback);
    }

    /**
     * at_uid is a single String here, whereas publishSide sends an int array under the same key.
     * The lat, lng, mac, device, net and product_code values repeat the set publishSide sends.
     */
    public void postReply(int sideId, int replyId, String content, int position, String lat, String lng, String mac, String device, String net, String productCode, String uids, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("side_id", sideId);
            param.put("reply_id", replyId);
            param.put("content", content);
            param.put("position", position);
            param.put("lat", lat);
            param.put("lng", lng);
            param.put("mac", mac);
            param.put("device", device);
            param.put("net", net);
            param.put("product_code", productCode);
            param.put("at_uid", uids);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.sideReplyAltUrl, param, callback);
    }

    public void fetchReplyDetail(int replyId, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("id", replyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.sideDeleteReplyAltUrl, param, callback);
    }

    /**
     * Both recommend-list calls post to meetListUrl; this one adds gender, and
     * fetchRecommendListSince sends the same body without it. last_updated_at is carried as a
     * long.
     */
    public void fetchRecommendList(int currentPage, int gender, int isRecommend, long lastUpdatedAt, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("page", currentPage);
            param.put("gender", gender);
            param.put("is_recommend", isRecommend);
            param.put("last_updated_at", lastUpdatedAt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.meetListUrl, param, callback);
    }

    public void fetchRecommendListSince(int currentPage, int isRecommend, long lastUpdatedAt, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("page", currentPage);
            param.put("is_recommend", isRecommend);
            param.put("last_updated_at", lastUpdatedAt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.meetListUrl, param, callback);
    }

    /**
     * Nothing is put, so there is no try block and the endpoint receives an empty body.
     */
    public void fetchLatestSides(BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        postJson(ApiUrls.meetRecommendAdUrl, param, callback);
    }

    public void sayHi(int uid, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.hiListUrl, param, callback);
    }

    /**
     * The first argument is stored under uid, not id, and is paired with notifytext_id.
     */
    public void markNotificationRead(int id, int notifyTextId, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("uid", id);
            param.put("notifytext_id", notifyTextId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.sayHiUrl, param, callback);
    }

    /**
     * The coordinates are sent as the given strings with no parsing or range check in this method.
     */
    public void updateLocation(String longitude, String latitude, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("longitude", longitude);
            param.put("latitude", latitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.meetNoticeUrl, param, callback);
    }

    /**
     * Pages by both the page number and last_user_id, sent side by side.
     */
    public void fetchNearbyUsers(int currentPage, int lastUserId, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("page", currentPage);
            param.put("last_user_id", lastUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.meetViewUrl, param, callback);
    }

    public void fetchUserFollowers(int pageNum, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("page", pageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.meetViewAgainUrl, param, callback);
    }

    /**
     * The target user goes under user_id, while sayHi uses uid; type, times and position are sent
     * exactly as given.
     */
    public void reportUserAction(int targetUid, int actionType, int times, int position, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("user_id", targetUid);
            param.put("type", actionType);
            param.put("times", times);
            param.put("position", position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.meetChoiceUrl, param, callback);
    }

    /**
     * The only call in this class that sends a cursor key, next to type and page.
     */
    public void fetchTopicStats(int type, int page, int cursor, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("type", type);
            param.put("page", page);
            param.put("cursor", cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.sideIndexUrl, param, callback);
    }
}
