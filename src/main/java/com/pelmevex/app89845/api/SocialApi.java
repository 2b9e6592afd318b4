/*
 * Each method copies its arguments into a new fastjson JSONObject under fixed keys. It then passes
 * that object and the callback to BaseApi.postRequest, or to postRequestWithTag where the method
 * takes a tag. Methods keep no state of their own, so they can be called in any order or repeated.
 * If filling the object throws, the stack trace is printed and the request still goes out with
 * whatever keys were already set. Each comment below names the ApiUrls field the request goes to,
 * since that field cannot be inferred from the method name.
 */
package com.pelmevex.app89845.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.base.BaseApi;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;

import java.util.List;

public class SocialApi<T> extends BaseApi<T> {
    /**
     * Posts the coordinate strings as given, plus gender, expirelimit, age and page, to
     * nearUserListUrl, and passes tag through unchanged.
     */
    public void getNearbyUsers(String longitude, String latitude, int gender, int expireLimit, int age, int page, String tag, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("gender", gender);
            params.put("expirelimit", expireLimit);
            params.put("age", age);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequestWithTag(ApiUrls.nearUserListUrl, params, tag, callback);
    }

    /**
     * Sends the same six keys as getNearbyUsers, but to nearListUrl; a change to one key set does
     * not carry over to the other.
     */
    public void searchNearbyUsers(String longitude, String latitude, int gender, int expireLimit, int age, int page, String tag, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("gender", gender);
            params.put("expirelimit", expireLimit);
            params.put("age", age);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequestWithTag(ApiUrls.nearListUrl, params, tag, callback);
    }

    /**
     * Posts type and last_id to messageListUrl, passing the caller's tag along.
     */
    public void getMessageList(String type, String lastId, String tag, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("last_id", lastId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequestWithTag(ApiUrls.messageListUrl, params, tag, callback);
    }

    /**
     * Posts uid to getUserInfoUrl with no tag.
     */
    public void getUserInfo(String uid, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.getUserInfoUrl, params, callback);
    }

    /**
     * Posts type and off_set to messageListDelUrl with the tag. The callback is a raw
     * BaseResultCallback, so any callback type is accepted here.
     */
    public void clearMessageList(String type, String offset, String tag, BaseResultCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("off_set", offset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequestWithTag(ApiUrls.messageListDelUrl, params, tag, callback);
    }

    /**
     * Posts user_id, not uid as getUserInfo does, to chatPermissionsUrl.
     */
    public void getUserProfile(String userId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.chatPermissionsUrl, params, callback);
    }

    /**
     * Posts eid to groupIsForbidUrl; getGroupDetail sends the same key to groupInfoUrl.
     */
    public void getEventDetail(String eid, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("eid", eid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupIsForbidUrl, params, callback);
    }

    /**
     * Posts an empty object to followersUrl, so the request carries no fields of its own.
     */
    public void getContacts(BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        postRequest(ApiUrls.followersUrl, params, callback);
    }

    /**
     * Posts type and badman_id to badmanUrl.
     */
    public void getBadmanStatus(String type,String badmanId, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("badman_id", badmanId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.badmanUrl, params, callback);
    }

    /**
     * Posts all seven strings under camelCase keys such as fromId, unlike the lowercase keys every
     * other method here uses.
     */
    public void sendMessage(String fromId, String fromNick, String fromIcon, String uid, String icon,
                            String nick, String content, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // Appending an empty string turns each value into text, so a null argument is sent as
            // the string null.
            params.put("fromId", fromId + "");
            params.put("fromNick", fromNick + "");
            params.put("fromIcon", fromIcon + "");
            params.put("uid", uid + "");
            params.put("icon", icon + "");
            params.put("nick", nick + "");
            params.put("content", content + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.welcomeToQianfanUrl, params, callback);
    }

    /**
     * Posts an empty object to delLbsInfoUrl.
     */
    public void getSettings(BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        postRequest(ApiUrls.delLbsInfoUrl, params, callback);
    }

    /**
     * Posts last_id to listGoldUrl, passing the caller's tag along.
     */
    public void getWalletDetail(String lastMessageId, String tag, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("last_id", lastMessageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequestWithTag(ApiUrls.listGoldUrl, params,tag, callback);
    }

    /**
     * Posts the int as last_id to jiaoyouMessageListUrl.
     */
    public void getChatFriends(int messageId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("last_id", messageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.jiaoyouMessageListUrl, params, callback);
    }

    /**
     * Sends the same last_id payload as getChatFriends, but to jiaoyouMessageListDelUrl.
     */
    public void clearChatFriends(int messageId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("last_id", messageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.jiaoyouMessageListDelUrl, params, callback);
    }

    /**
     * Posts eid to groupInfoUrl.
     */
    public void getGroupDetail(String eid, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("eid", eid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupInfoUrl, params, callback);
    }

    /**
     * Posts an empty object to groupCanCreateUrl.
     */
    public void getGroupList(BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        postRequest(ApiUrls.groupCanCreateUrl, params, callback);
    }

    /**
     * Posts gid and page to groupUserListUrl.
     */
    public void getGroupMembers(int gid, int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupUserListUrl, params, callback);
    }

    /**
     * Posts gid and the message under key text to groupSearchUserUrl; searchGroups uses the same
     * text key for its query.
     */
    public void sendGroupMessage(int gid, String message, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
            params.put("text", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupSearchUserUrl, params, callback);
    }

    /**
     * Posts page alone to myGroupUrl.
     */
    public void getRecommendedGroups(int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.myGroupUrl, params, callback);
    }

    /**
     * Posts an empty object to myAllGroupUrl.
     */
    public void getMyGroups(BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        postRequest(ApiUrls.myAllGroupUrl, params, callback);
    }

    /**
     * Posts name, cover and desc, with no gid, to groupCreateUrl.
     */
    public void createGroup(String groupName, String groupCover, String groupDescription, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("name", groupName);
            params.put("cover", groupCover);
            params.put("desc", groupDescription);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupCreateUrl, params, callback);
    }

    /**
     * Posts page to groupListUrl.
     */
    public void getGroupApplyList(int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupListUrl, params, callback);
    }

    /**
     * Posts gid to groupCreateInfoUrl.
     */
    public void getGroupInfo(int groupId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupCreateInfoUrl, params, callback);
    }

    /**
     * Posts gid and type to groupCloseUrl; setGroupCanSearch sends the same two keys to
     * groupChangeSearchUrl.
     */
    public void updateGroupType(int groupId, int type, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", groupId);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupCloseUrl, params, callback);
    }

    /**
     * Posts gid to groupQuitUrl.
     */
    public void dismissGroup(int groupId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupQuitUrl, params, callback);
    }

    /**
     * Sends the same four keys as updateGroupDetails, but to groupCreateAgainUrl instead of
     * groupModifyUrl.
     */
    public void updateGroup(int groupId, String groupName, String groupCover, String groupDescription, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", groupId);
            params.put("name", groupName);
            params.put("cover", groupCover);
            params.put("desc", groupDescription);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupCreateAgainUrl, params, callback);
    }

    /**
     * Posts gid, name, cover and desc to groupModifyUrl.
     */
    public void updateGroupDetails(int groupId, String groupName, String groupCover, String groupDescription, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", groupId);
            params.put("name", groupName);
            params.put("cover", groupCover);
            params.put("desc", groupDescription);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupModifyUrl, params, callback);
    }

    /**
     * Posts gid and type to groupChangeSearchUrl.
     */
    public void setGroupCanSearch(int groupId, int type, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", groupId);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupChangeSearchUrl, params, callback);
    }

    /**
     * Posts gid to groupAtUserListUrl.
     */
    public void quitGroup(int groupId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupAtUserListUrl, params, callback);
    }

    /**
     * Posts gid to groupFollowUserListUrl.
     */
    public void getGroupSettings(int groupId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupFollowUserListUrl, params, callback);
    }

    /**
     * Posts gid and notice to groupModifyNoticeUrl.
     */
    public void updateGroupAnnouncement(int groupId, String notice, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", groupId);
            params.put("notice", notice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupModifyNoticeUrl, params, callback);
    }

    /**
     * Posts gid and the id list under uids to groupInviteUserUrl.
     */
    public void addGroupMembers(int groupId, List<Integer> memberIds, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", groupId);
            params.put("uids", memberIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupInviteUserUrl, params, callback);
    }

    /**
     * Sends the same gid and uids payload as addGroupMembers, but to groupDelUserUrl.
     */
    public void removeGroupMembers(int groupId, List<Integer> memberIds, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", groupId);
            params.put("uids", memberIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupDelUserUrl, params, callback);
    }

    /**
     * Posts page to groupNoticeUrl.
     */
    public void getGroupApplications(int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupNoticeUrl, params, callback);
    }

    /**
     * Posts apply_id to groupApplyInfoUrl.
     */
    public void getApplyDetail(int applicationId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("apply_id", applicationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupApplyInfoUrl, params, callback);
    }

    /**
     * Posts gid to groupCanAddUrl.
     */
    public void getGroupOwner(int groupId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupCanAddUrl, params, callback);
    }

    /**
     * Posts gid and reason to groupApplyAddUrl.
     */
    public void reportGroup(int groupId, String reason, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", groupId);
            params.put("reason", reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupApplyAddUrl, params, callback);
    }

    /**
     * Posts apply_id, reason and the action int under key type to groupApplyVerifyUrl.
     */
    public void handleGroupApply(int applicationId, int action, String reason, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("apply_id", applicationId);
            params.put("reason", reason);
            params.put("type", action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupApplyVerifyUrl, params, callback);
    }

    /**
     * Posts the query under text, plus page, to groupSearchUrl.
     */
    public void searchGroups(String query, int page, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("text", query);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupSearchUrl, params, callback);
    }

    /**
     * Posts gid to groupInfoForApplyUrl.
     */
    public void getGroupNotice(int groupId, BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.groupInfoForApplyUrl, params, callback);
    }
}
