/*
 * Groups unrelated one-off requests: sharing, reporting, start-up configuration, channel and
 * version reporting, action logging, name-keyed lookups and statistics upload. Each method builds
 * a fresh JSONObject and posts it through BaseApi's postJson to an ApiUrls constant, with no state
 * held between calls. From submitChannel onward the puts have no try block, so a runtime exception
 * from put propagates to the caller and no request is sent.
 */
package com.pelmevex.app89845.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.base.BaseApi;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.StatisticsEntity;

import java.util.List;

public class MiscApi<T> extends BaseApi<T> {

    public void shareArticle(String articleId, int shareType, int type, String url, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("id", articleId);
            param.put("share_type", shareType);
            param.put("type", type);
            param.put("url", url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJson(ApiUrls.shareSumUrl, param, callback);
    }

    /**
     * reason, type, belong_id and extend_id are put for every category, and category itself picks
     * the endpoint. A category outside 0 to 4, such as 5 or -1, matches no branch, so nothing is
     * posted and this method never triggers the callback.
     */
    public void reportUser(int reportedUid, String reason, int category, int type, int belongId, int extendId, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("user_id", reportedUid);
            param.put("reason", reason);
            param.put("type", type);
            param.put("belong_id", belongId);
            param.put("extend_id", extendId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the category picks the endpoint; only the generic one takes belong_type
        if (category == 1) {
            postJson(ApiUrls.forumReportUrl, param, callback);
        } else if (category == 2) {
            postJson(ApiUrls.sideReportUrl, param, callback);
        } else if (category == 3) {
            postJson(ApiUrls.msgReportUrl, param, callback);
        } else if (category == 4 || category == 0) {
            // Categories 4 and 0 both land here; for 4 the body gains belong_type 4 before going
            // to reportUrl. This put sits outside the try block above.
            param.put("belong_type", category);
            postJson(ApiUrls.reportUrl, param, callback);
        }
    }

    /**
     * loadConfig and loadBanner both post an empty body and differ only in the endpoint constant.
     */
    public void loadConfig(BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        postJson(ApiUrls.startAdUrl, param, callback);
    }

    public void loadBanner(BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        postJson(ApiUrls.isNewInstallUrl, param, callback);
    }

    public void submitChannel(String channel, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        param.put("channel", channel);
        postJson(ApiUrls.fillChannelUrl, param, callback);
    }

    public void reportVersion(String versionCodePack, String versionCodeOut, String versionCodeAndroid, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        param.put("version_code_pack", versionCodePack);
        param.put("version_code_out", versionCodeOut);
        param.put("version_code_android", versionCodeAndroid);
        postJson(ApiUrls.updateRemoteUrl, param, callback);
    }

    public void reportAction(int itemId, int action, int source, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        param.put("id", itemId);
        param.put("action", action);
        param.put("source", source);
        postJson(ApiUrls.logAdvertUrl, param, callback);
    }

    /**
     * queryByName, updateByName and deleteByName send the identical name body and differ only in
     * the ApiUrls constant they post to.
     */
    public void queryByName(String name, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        param.put("name", name);
        postJson(ApiUrls.cityMoreUrl, param, callback);
    }

    public void updateByName(String name, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        param.put("name", name);
        postJson(ApiUrls.cityWeatherDetailUrl, param, callback);
    }

    public void deleteByName(String name, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        param.put("name", name);
        postJson(ApiUrls.cityWeatherMoreUrl, param, callback);
    }

    public void uploadStatistics(List<StatisticsEntity> entity, BaseResultCallback<T> callback) {
        JSONObject param = new JSONObject();
        // The list is stored as-is under info_list, without being converted into a JSONArray here.
        param.put("info_list", entity);
        postJson(ApiUrls.logCardItemUrl, param, callback);
    }
}
