/*
 * Builds a fresh fastjson JSONObject of request parameters for each call and hands it, with an
 * endpoint constant from ApiUrls and the caller's BaseResultCallback, to postRequest or
 * postRequestWithTag inherited from BaseApi. The methods share no state and do not depend on each
 * other, so they can be called in any order and from separate screens. The type parameter T is
 * only passed through to the callback, so the caller's callback decides how a response is typed.
 * If filling the parameters throws, the stack trace is printed and the request is still posted
 * with whatever keys were set before the failure. Several methods post an empty body, so the
 * endpoint alone selects the data.
 */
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
     * Sends follower_id and follow exactly as given, with no check on the follow value; the server
     * decides what each int means.
     */
    public void followUser(String followerId, int follow, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        // Same guard shape as every method below: a failing put prints its trace and the post
        // still goes out with the keys added so far, so the callback, not an exception, reports
        // any problem.
        try {
            params.put("follower_id", followerId);
            params.put("follow", follow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.followUrl, params, callback);
    }

    /**
     * Posts type and page as JSON numbers with no bounds check, so a page of 0 or a negative page
     * reaches the server unchanged.
     */
    public void loadTypedPage(int type, int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.friendsUrl, params, callback);
    }

    /**
     * tabid is fixed at 0 and only page varies, so callers cannot choose another tab through this
     * method.
     */
    public void loadTabPage(int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("tabid", 0);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.myThreadsUrl, params, callback);
    }

    /**
     * tabid is fixed at 1 and the request goes to a different endpoint than loadTabPage, so
     * switching tabs means switching methods, not just changing the tabid.
     */
    public void loadSecondTabPage(int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("tabid", 1);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.userReplyThreadsUrl, params, callback);
    }

    /**
     * offset is a String sent as given, so paging here uses the server's offset value rather than
     * a page number.
     */
    public void loadByOffset(int type, String offset, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("offset", offset);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.userMessageListUrl, params, callback);
    }

    /**
     * Sends a string id plus an int type in one body; both keys are always present.
     */
    public void loadByIdAndType(int type, String id, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.deleteMessageUrl, params, callback);
    }

    /**
     * page is a String here, so it serialises as a JSON string ("2") rather than the number 2 used
     * by the int-page methods.
     */
    public void loadPage(String page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.mySideRepliesUrl, params, callback);
    }

    /**
     * page is sent as a String, the same as in loadPage.
     */
    public void loadPageForUser(String page, String poUid, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            // po_uid is added only when StringUtils.isEmpty rejects it; for example page "1" with
            // poUid "" posts only {"page":"1"}, while poUid "42" adds "po_uid":"42".
            if (!StringUtils.isEmpty(poUid))
                params.put("po_uid", poUid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.mySidesUrl, params, callback);
    }

    /**
     * All five keys are always sent; the two last ids are longs, so large ids go out as full
     * 64-bit JSON numbers, while uid, page and lastYear stay strings.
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
        postRequest(ApiUrls.userListUrl, params, callback);
    }

    /**
     * Takes uid as a String; loadUserById below takes an int uid and posts to a different
     * endpoint.
     */
    public void loadUser(String uid, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.centerUrl, params, callback);
    }

    /**
     * Sends exactly one profile key chosen by type, with value as its string.
     */
    public void updateProfileField(int type, String value, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // Mapping: 1 is phone, 2 is gender, 3 is sign, 4 is birthday, 5 is nickname; for
            // example type 4 with "2000-01-01" posts {"birthday":"2000-01-01"}, and any other type
            // falls through every branch and posts an empty body.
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
        postRequest(ApiUrls.editUserUrl, params, callback);
    }

    /**
     * Sends a single string id.
     */
    public void loadItemById(String id, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.selectCoverUrl, params, callback);
    }

    /**
     * Sends only an int page.
     */
    public void loadLatestPage(int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.badmanListUrl, params, callback);
    }

    /**
     * uid and username always travel together in one body.
     */
    public void updateUsername(String uid, String username, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
            params.put("username", username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.goldLevelUrl, params, callback);
    }

    /**
     * uid is an int here, so it serialises as a JSON number, unlike loadUser.
     */
    public void loadUserById(int uid, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.getUserInfoUrl, params, callback);
    }

    /**
     * param is not put into the body; it goes to postRequestWithTag as the tag argument, and the
     * JSON body stays empty.
     */
    public void loadWithParam(String param, BaseResultCallback<T> callback) {
        JSONObject jsobj = new JSONObject();
        postRequestWithTag(ApiUrls.alertSetListUrl, jsobj, param, callback);
    }

    /**
     * item and is_ignore form the body, while tag is passed separately to postRequestWithTag and
     * is not one of the JSON keys.
     */
    public void setIgnoreItem(int item, int isIgnore, String tag, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("item", item);
            params.put("is_ignore", isIgnore);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequestWithTag(ApiUrls.alertSetChangeUrl, params, tag, callback);
    }

    /**
     * Sends the caller's text under the single key "text".
     */
    public void submitText(String text, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("text", text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.setRewardTextUrl, params, callback);
    }

    /**
     * Sends uploadtype and remote_avatar together; remoteAvatar is passed through as given.
     */
    public void uploadRemoteAvatar(int uploadType, String remoteAvatar, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("uploadtype", uploadType);
            params.put("remote_avatar", remoteAvatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.remoteAvatarUrl, params, callback);
    }

    /**
     * Sends user_id as an int.
     */
    public void loadUserProfile(int userId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.jiaoyouInfoUrl, params, callback);
    }

    /**
     * Sends uid and last_id together, so the server reads last_id alongside uid rather than as a
     * page number.
     */
    public void loadMessagesAfter(int uid, int lastId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
            params.put("last_id", lastId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.galleryUrl, params, callback);
    }

    /**
     * Posts an empty body.
     */
    public void loadAll(BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        postRequest(ApiUrls.tagListUrl, params, callback);
    }

    /**
     * tags_id is a single String, so any list of tags must already be encoded in it by the caller.
     */
    public void loadTagItems(String tagsId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("tags_id", tagsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.setTagUrl, params, callback);
    }

    /**
     * Sends only "val"; updateLevel below uses the same key, so the endpoint alone gives the value
     * its meaning.
     */
    public void updateValue(int val, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("val", val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.meetPrivacyStatusUrl, params, callback);
    }

    /**
     * Same body shape as updateValue, posted to a different endpoint.
     */
    public void updateLevel(int val, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("val", val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.chatPermissionsSetUrl, params, callback);
    }

    /**
     * Posts an empty body.
     */
    public void loadPending(BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        postRequest(ApiUrls.privacyListUrl, params, callback);
    }

    /**
     * Sends type and val as ints together in one body.
     */
    public void updateTypedValue(int type, int val, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("val", val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.homePagePrivacySetUrl, params, callback);
    }

    /**
     * Sends user_id as an int, the same body shape as loadUserProfile but to another endpoint.
     */
    public void loadUserDetail(int userId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.isJoinMeetUrl, params, callback);
    }

    /**
     * The two booleans control only whether audio and declaration are included; every other field
     * is copied from the entity on each call.
     */
    public void saveEditInfo(boolean is_post_declaration, boolean is_post_audio, EditInfoEntity entity, BaseResultCallback<T> userCallback) {
        JSONObject params = new JSONObject();
        try {
            // entity must not be null: a null entity throws here, is caught, and an empty body is
            // posted.
            params.put("photo_del_ids", entity.getPhoto_del_ids());
            params.put("sync_avatar", entity.getSync_avatar());

            // photos is added only when the list has items; a null list throws here, leaving only
            // photo_del_ids and sync_avatar in the posted body.
            if (entity.getPhotos().size() > 0) {
                // Elements are copied one by one into a new JSONArray, so the body holds its own
                // array rather than the entity's list.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < entity.getPhotos().size(); i++) {
                    jsonArray.add(entity.getPhotos().get(i));
                }
                params.put("photos", jsonArray);
                // Logs the serialised photos array before the remaining fields are added.
                LogUtils.logFormatted("photos>>>>>>>>" + jsonArray.toJSONString());
            }
            // With is_post_audio false the audio key is left out of the body altogether.
            if (is_post_audio) {
                params.put("audio", entity.getAudio());
            }
            // With is_post_declaration false the declaration key is left out as well.
            if (is_post_declaration) {
                params.put("declaration", entity.getDeclaration());
            }
            // These fields are put unconditionally, in this order, after photos, audio and
            // declaration.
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
        postRequest(ApiUrls.meetEditUrl, params, userCallback);
    }



    /**
     * Posts an empty body.
     */
    public void loadSettings(BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        postRequest(ApiUrls.defaultAvatarUrl, params, callback);
    }

    /**
     * Posts an empty body.
     */
    public void loadSummary(BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        postRequest(ApiUrls.profileJudgeUrl, params, callback);
    }

    /**
     * follower_id is an int here, whereas followUser takes it as a String.
     */
    public void setFollowerShowName(int followerId, String showName, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("follower_id", followerId);
            params.put("show_name", showName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.changeShowNameUrl, params, callback);
    }

    /**
     * Sends only an int page.
     */
    public void getRedPacketList(int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.userEvnelopeUrl, params, callback);
    }

    /**
     * user_envelope_id and code are always sent together.
     */
    public void receiveEnvelope(int userEnvelopeId, String code, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_envelope_id", userEnvelopeId);
            params.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.confirmReceiveUrl, params, callback);
    }

    public void sendEnvelope(int userEnvelopeId, int envelopeId, String source, String scheme, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // user_envelope_id is included only when positive; for example userEnvelopeId 0 with
            // envelopeId 7 posts envelop_id 7, source and scheme, and no user_envelope_id.
            if (userEnvelopeId > 0) {
                params.put("user_envelope_id", userEnvelopeId);
            }
            // The key is spelled envelop_id, and the server expects that spelling.
            params.put("envelop_id", envelopeId);
            params.put("source", source);
            params.put("scheme", scheme);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.evnelopeConsumeUrl, params, callback);
    }

    /**
     * Sends type, uid and page as ints, with no bounds checks.
     */
    public void loadUserTypePage(int type, int uid, int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("uid", uid);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.hotListUrl, params, callback);
    }

    /**
     * Same shape as loadUserTypePage but the key is target_id rather than uid, and the endpoint
     * differs.
     */
    public void loadTargetPage(int type, int targetId, int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("target_id", targetId);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.sideGiftListUrl, params, callback);
    }

    /**
     * Sends only an int page.
     */
    public void getReceivedGiftList(int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.mygiftReceiveUrl, params, callback);
    }

    /**
     * Same body as getReceivedGiftList, posted to a different endpoint.
     */
    public void getSentGiftList(int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.mygiftSendUrl, params, callback);
    }


    /**
     * Posts an empty body.
     */
    public void loadExtra(BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        postRequest(ApiUrls.profileUrl, params, callback);
    }

    /**
     * Sends only an int type.
     */
    public void loadByTypeOnly(int type, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.giftConvertUrl, params, callback);
    }

    /**
     * Sends type and page as ints.
     */
    public void loadTypedPageList(int type, int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.giftConvertListUrl, params, callback);

    }

    /**
     * Posts an empty body.
     */
    public void loadOptions(BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        postRequest(ApiUrls.registerEasemobUrl, params, callback);
    }

    /**
     * The list is stored as is under user_ids, so fastjson serialises its current contents when
     * the body is written.
     */
    public void setRadioUsers(List<String> userIds, int isRadio, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_ids", userIds);
            params.put("is_radio", isRadio);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.chatPrivacyCheckUrl, params, callback);
    }

    /**
     * Posts an empty body.
     */
    public void loadCount(BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        postRequest(ApiUrls.giftConvertIndexUrl, params, callback);
    }
}
