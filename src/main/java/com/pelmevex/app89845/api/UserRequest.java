package com.pelmevex.app89845.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.base.BaseApi;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.my.EditInfoEntity;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.StringUtils;

import java.util.List;

/**
 * 用户相关API
 */
public class UserRequest<T> extends BaseApi<T> {

    /**
     * Every request method in this class follows one pattern. It fills a fastjson object and logs
     * any failure while filling it, then still posts the request.
     */
    public void followUser(String followerId, int follow, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("follower_id", followerId);
            params.put("follow", follow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.FOLLOW_USER, params, callback);
    }

    public void loadTypedPage(int type, int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.TYPED_PAGE, params, callback);
    }

    public void loadTabPage(int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // Tab id 0 selects the first tab. loadSecondTabPage posts to the same endpoint with
            // tab id 1, and that is the only difference between the two methods.
            params.put("tabid", 0);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.TAB_PAGE, params, callback);
    }

    public void loadSecondTabPage(int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // Same endpoint as loadTabPage; only this tab id differs.
            params.put("tabid", 1);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.TAB_PAGE, params, callback);
    }

    /**
     * Pages by an offset string instead of a page number.
     */
    public void loadByOffset(int type, String offset, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("offset", offset);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.LIST_BY_OFFSET, params, callback);
    }

    public void loadByIdAndType(int type, String id, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.ITEM_BY_ID_AND_TYPE, params, callback);
    }

    /**
     * The page is a String here, unlike the int page used by most other paging methods.
     */
    public void loadPage(String page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.PAGE, params, callback);
    }

    public void loadPageForUser(String page, String poUid, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            // The "po_uid" key is added only when the id is not empty, so an empty or null id
            // sends just the page.
            if (!StringUtils.isEmpty(poUid))
                params.put("po_uid", poUid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.PAGE_FOR_USER, params, callback);
    }

    /**
     * The paging cursor is made of the last post id, the last side id and the last year together.
     * They are sent alongside the page value, so the caller should pass values from the same
     * previous response.
     */
    public void loadPostsSince(String uid, String page, long lastPostId, long lastSideId, String lastYear, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
            params.put("page", page);
            params.put("last_post_id", lastPostId);
            params.put("last_side_id", lastSideId);
            params.put("last_year", lastYear);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.POSTS_SINCE, params, callback);
    }

    public void loadUser(String uid, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.USER, params, callback);
    }

    public void updateProfileField(int type, String value, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // The type code picks which single profile key is sent: 1 phone, 2 gender, 3 sign, 4
            // birthday, 5 nickname. Any other value adds no key, and the request is still posted
            // with an empty body.
            if (3 == type) {
                params.put("sign", value);
            } else if (2 == type) {
                params.put("gender", value);
            } else if (1 == type) {
                params.put("phone", value);
            } else if (4 == type) {
                params.put("birthday", value);
            } else if (5 == type) {
                params.put("nickname", value);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.UPDATE_PROFILE_FIELD, params, callback);
    }

    public void loadItemById(String id, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.ITEM_BY_ID, params, callback);
    }

    public void loadLatestPage(int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.LATEST_PAGE, params, callback);
    }

    public void updateUsername(String uid, String username, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
            params.put("username", username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.UPDATE_USERNAME, params, callback);
    }

    /**
     * The uid is an int here, while loadUser takes it as a String. Each posts to its own endpoint.
     */
    public void loadUserById(int uid, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.USER_BY_ID, params, callback);
    }

    /**
     * The body sent is always empty. The caller's value is passed only as the request tag.
     */
    public void loadWithParam(String param, BaseResultCallback<T> callback) {
        JSONObject jsobj = new JSONObject();
        postRequestWithTag(ApiUrls.WITH_PARAM, jsobj, param, callback);
    }

    /**
     * Unlike most methods here, this one passes a caller-supplied tag to the post.
     */
    public void setIgnoreItem(int item, int isIgnore, String tag, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("item", item);
            params.put("is_ignore", isIgnore);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tag given here goes to the post along with the request.
        postRequestWithTag(ApiUrls.IGNORE_ITEM, params, tag, callback);
    }

    public void submitText(String text, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("text", text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.SUBMIT_TEXT, params, callback);
    }

    public void uploadRemoteAvatar(int uploadType, String remoteAvatar, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("uploadtype", uploadType);
            params.put("remote_avatar", remoteAvatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.UPLOAD_REMOTE_AVATAR, params, callback);
    }

    public void loadUserProfile(int userId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.USER_PROFILE, params, callback);
    }

    public void loadMessagesAfter(int uid, int lastId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
            params.put("last_id", lastId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.MESSAGES_AFTER, params, callback);
    }

    /**
     * Takes no parameters, so the body is always an empty object.
     */
    public void loadAll(BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        postRequest(ApiUrls.ALL, params, callback);
    }

    public void loadTagItems(String tagsId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("tags_id", tagsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.TAG_ITEMS, params, callback);
    }

    public void updateValue(int val, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("val", val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.UPDATE_VALUE, params, callback);
    }

    /**
     * Same body shape as updateValue, with a single "val" key, but posted to a different endpoint.
     */
    public void updateLevel(int val, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("val", val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.UPDATE_LEVEL, params, callback);
    }

    public void loadPending(BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        postRequest(ApiUrls.PENDING, params, callback);
    }

    /**
     * Sends both type and val, so one endpoint can update several kinds of value.
     */
    public void updateTypedValue(int type, int val, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("val", val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.UPDATE_TYPED_VALUE, params, callback);
    }

    public void loadUserDetail(int userId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.USER_DETAIL, params, callback);
    }

    /**
     * Builds the full profile-edit body from the entity. Audio and declaration are sent only when
     * their flags are true, so a caller can leave those fields out of the request by passing
     * false.
     */
    public void saveEditInfo(boolean is_post_declaration, boolean is_post_audio, EditInfoEntity entity, BaseResultCallback<T> userCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("photo_del_ids", entity.getPhoto_del_ids());
            params.put("sync_avatar", entity.getSync_avatar());

            // The "photos" key is only added when the list has at least one entry; an empty list
            // sends no key rather than an empty array. A null list would throw here, the catch
            // would swallow it, and the request would go out with only the keys put so far.
            if (entity.getPhotos().size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < entity.getPhotos().size(); i++) {
                    jsonArray.add(entity.getPhotos().get(i));
                }
                params.put("photos", jsonArray);
                LogUtils.logFormatted("photos>>>>>>>>" + jsonArray.toJSONString());
            }
            // Without this flag the "audio" key is left out of the body entirely, whatever the
            // entity holds.
            if (is_post_audio) {
                params.put("audio", entity.getAudio());
            }
            if (is_post_declaration) {
                params.put("declaration", entity.getDeclaration());
            }
            // These fields are always sent, even when the entity's getters return empty or default
            // values.
            params.put("gender", entity.getGender());
            params.put("birthday", entity.getBirthday());
            params.put("height", entity.getHeight());
            params.put("weight", entity.getWeight());
            params.put("education", entity.getEducation());
            params.put("job", entity.getJob());
            params.put("income", entity.getIncome());
            params.put("want_gender", entity.getWant_gender());
            params.put("house", entity.getHouse());
            params.put("car", entity.getCar());
            params.put("marital_status", entity.getMarital_status());
            params.put("privacy_status", entity.getPrivacy_status());
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.SAVE_EDIT_INFO, params, userCallback);
    }



    public void loadSettings(BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        postRequest(ApiUrls.SETTINGS, params, callback);
    }

    public void loadSummary(BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        postRequest(ApiUrls.SUMMARY, params, callback);
    }

    public void setFollowerShowName(int followerId, String showName, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("follower_id", followerId);
            params.put("show_name", showName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.FOLLOWER_SHOW_NAME, params, callback);
    }

    public void loadRecords(int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.RECORDS, params, callback);
    }

    /**
     * Both the user envelope id and the code are sent as given, with no check on their values.
     */
    public void receiveEnvelope(int userEnvelopeId, String code, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_envelope_id", userEnvelopeId);
            params.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.RECEIVE_ENVELOPE, params, callback);
    }

    public void sendEnvelope(int userEnvelopeId, int envelopeId, String source, String scheme, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // The user envelope id is sent only when it is positive; zero or a negative id leaves
            // the key out of the body.
            if (userEnvelopeId > 0) {
                params.put("user_envelope_id", userEnvelopeId);
            }
            // The key is spelled "envelop_id" here, while the other envelope keys use "envelope".
            params.put("envelop_id", envelopeId);
            params.put("source", source);
            params.put("scheme", scheme);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.SEND_ENVELOPE, params, callback);
    }

    public void loadUserTypePage(int type, int uid, int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("uid", uid);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.USER_TYPE_PAGE, params, callback);
    }

    public void loadTargetPage(int type, int targetId, int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("target_id", targetId);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.TARGET_PAGE, params, callback);
    }

    public void loadFeedPage(int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.FEED_PAGE, params, callback);
    }

    public void loadSecondFeedPage(int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.SECOND_FEED_PAGE, params, callback);
    }


    public void loadExtra(BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        postRequest(ApiUrls.EXTRA, params, callback);
    }

    public void loadByTypeOnly(int type, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.BY_TYPE, params, callback);
    }

    public void loadTypedPageList(int type, int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.TYPED_PAGE_LIST, params, callback);

    }

    public void loadOptions(BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        postRequest(ApiUrls.OPTIONS, params, callback);
    }

    /**
     * The list is put as-is into the body; fastjson serializes it as a JSON array.
     */
    public void setRadioUsers(List<String> userIds, int isRadio, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_ids", userIds);
            params.put("is_radio", isRadio);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.RADIO_USERS, params, callback);
    }

    public void loadCount(BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        postRequest(ApiUrls.COUNT, params, callback);
    }
}
