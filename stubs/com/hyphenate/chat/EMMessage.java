// Stand-in for Easemob's EMMessage: one chat message kept on this machine (see EMChatManager), with
// its body and its extension attributes.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum ChatType { Chat, GroupChat }

    public enum Type { TXT, IMAGE, VIDEO, FILE, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum Status { CREATE, INPROGRESS, SUCCESS, FAIL }

    private final Type type;
    private final Direct direct;
    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private long msgTime = System.currentTimeMillis();
    private EMMessageBody body;
    private Status status = Status.CREATE;
    private boolean unread;
    private boolean delivered;
    private EMCallBack callback;
    private final Map<String, Object> attributes = new HashMap<>();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.unread = direct == Direct.RECEIVE;
    }

    /** A message to send, from the current user. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.SEND);
        m.from = EMClient.getInstance().getCurrentUser();
        return m;
    }

    /** A message that arrived, unread until marked read. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.RECEIVE);
        m.to = EMClient.getInstance().getCurrentUser();
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage m = createSendMessage(Type.TXT);
        m.to = to;
        m.body = new EMTextMessageBody(content);
        return m;
    }

    /**
     * sendOriginalImage is ignored and the file is kept as given; Easemob's SDK uses it to decide
     * whether a large picture is compressed before it is sent.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        EMMessage m = createSendMessage(Type.IMAGE);
        m.to = to;
        m.body = new EMImageMessageBody(filePath);
        return m;
    }

    /**
     * thumbPath is dropped, so this body has no thumbnail; Easemob's video body keeps the
     * thumbnail alongside the video file.
     */
    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int timeLength, String to) {
        EMMessage m = createSendMessage(Type.VIDEO);
        m.to = to;
        m.body = new EMVideoMessageBody(videoPath, timeLength);
        return m;
    }

    public Type getType() { return type; }

    public Direct direct() { return direct; }

    public String getMsgId() { return msgId; }

    public void setMsgId(String msgId) { this.msgId = msgId; }

    public String getFrom() { return from; }

    public void setFrom(String from) { this.from = from; }

    public String getTo() { return to; }

    public void setTo(String to) { this.to = to; }

    /** The other party: whom a sent message went to, who sent a received one. */
    public String getUserName() {
        return direct == Direct.SEND ? to : from;
    }

    /** The conversation the message belongs to: the group for a group message, else the other party. */
    public String conversationId() {
        return chatType == ChatType.GroupChat ? to : getUserName();
    }

    public ChatType getChatType() { return chatType; }

    public void setChatType(ChatType chatType) { this.chatType = chatType; }

    public long getMsgTime() { return msgTime; }

    public void setMsgTime(long msgTime) { this.msgTime = msgTime; }

    public EMMessageBody getBody() { return body; }

    public void addBody(EMMessageBody body) { this.body = body; }

    public Status status() { return status; }

    void setStatus(Status status) { this.status = status; }

    public boolean isUnread() { return unread; }

    public void setUnread(boolean unread) { this.unread = unread; }

    public boolean isDelivered() { return delivered; }

    void setDelivered(boolean delivered) { this.delivered = delivered; }

    public void setMessageStatusCallback(EMCallBack callback) { this.callback = callback; }

    EMCallBack getMessageStatusCallback() { return callback; }

    public void setAttribute(String key, String value) { attributes.put(key, value); }

    public void setAttribute(String key, int value) { attributes.put(key, value); }

    public void setAttribute(String key, boolean value) { attributes.put(key, value); }

    public void setAttribute(String key, JSONObject value) { attributes.put(key, value); }

    public void setAttribute(String key, JSONArray value) { attributes.put(key, value); }

    public String getStringAttribute(String key, String def) {
        Object v = attributes.get(key);
        return v == null ? def : v.toString();
    }

    public int getIntAttribute(String key, int def) {
        Object v = attributes.get(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return v == null ? def : Integer.parseInt(v.toString());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean getBooleanAttribute(String key, boolean def) {
        Object v = attributes.get(key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
        Object v = attributes.get(key);
        try {
            if (v instanceof JSONObject) {
                return (JSONObject) v;
            } else if (v != null) {
                return new JSONObject(v.toString());
            }
        } catch (JSONException e) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "attribute " + key + " is not a JSON object");
        }
        throw new HyphenateException(EMError.MESSAGE_INVALID, "no attribute " + key);
    }

    public JSONArray getJSONArrayAttribute(String key) throws HyphenateException {
        Object v = attributes.get(key);
        try {
            if (v instanceof JSONArray) {
                return (JSONArray) v;
            } else if (v != null) {
                return new JSONArray(v.toString());
            }
        } catch (JSONException e) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "attribute " + key + " is not a JSON array");
        }
        throw new HyphenateException(EMError.MESSAGE_INVALID, "no attribute " + key);
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", body:" + body + "}";
    }
}
