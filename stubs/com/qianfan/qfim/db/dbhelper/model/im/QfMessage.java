// Stand-in for com.qianfan.qfim.db.dbhelper.model.im.QfMessage: one IM message of the maker's IM client: its id, who it
// goes to, its type (0 system line, 1 text, 2 image, 3 voice, 4 video, 5 location), direction (0 received, 1 sent), chat
// type (1 private, 2 group), send status (1 sending, 2 sent), read status (1 read), its text or content JSON, send time
// and extension values; equal when all of these are.
package com.qianfan.qfim.db.dbhelper.model.im;

import com.alibaba.fastjson.JSON;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfImageMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfLocationMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfTextMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVideoMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class QfMessage implements java.io.Serializable {
    public int to_uid;
    public int getTo_uid() { return to_uid; }
    public String content;
    public String getContent() { return content; }
    public long time;
    public long getTime() { return time; }
    public String id;
    public int type;
    public int direct;
    public int chat_type;
    public int send_status;
    public int status;
    public long send_time;
    public Map<String, Object> ext = new LinkedHashMap<>();
    private transient Object contentObject;
    private transient int imagePosition = -1;
    private transient MessageSendStatusListener sendStatusListener;

    public interface MessageSendStatusListener {
        void onSuccess();

        void onProgress(int progress);

        void onError(int code, String description);
    }

    public String getId() { return id; }
    public int getType() { return type; }
    public int getDirect() { return direct; }
    public int getChat_type() { return chat_type; }
    public int getSend_status() { return send_status; }
    public void setSend_status(int send_status) { this.send_status = send_status; }
    public int getStatus() { return status; }
    public long getSend_time() { return send_time; }
    public int getImagePosition() { return imagePosition; }
    public void setImagePosition(int imagePosition) { this.imagePosition = imagePosition; }
    public MessageSendStatusListener getMessageSendStatusListener() { return sendStatusListener; }
    public void setMessageSendStatusListener(MessageSendStatusListener listener) { sendStatusListener = listener; }

    /** The content as its type's object: a text message's text, the JSON content of the others. */
    public Object getContentObject() {
        if (contentObject == null && content != null) {
            switch (type) {
                case 1: contentObject = new QfTextMessageContent(content); break;
                case 2: contentObject = JSON.parseObject(content, QfImageMessageContent.class); break;
                case 3: contentObject = JSON.parseObject(content, QfVoiceMessageContent.class); break;
                case 4: contentObject = JSON.parseObject(content, QfVideoMessageContent.class); break;
                case 5: contentObject = JSON.parseObject(content, QfLocationMessageContent.class); break;
                default: break;
            }
        }
        return contentObject;
    }

    public void setContentObject(Object object) {
        contentObject = object;
        content = object instanceof QfTextMessageContent ? ((QfTextMessageContent) object).getMessageText() : JSON.toJSONString(object);
    }

    public boolean containsKey(String key) { return ext.containsKey(key); }
    public void putExt(String key, String value) { ext.put(key, value); }
    public String getStringExt(String key) { Object v = ext.get(key); return v == null ? null : String.valueOf(v); }

    public int getIntExt(String key) {
        try {
            return Integer.parseInt(getStringExt(key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public org.json.JSONObject getJsonObjectExt(String key) {
        try {
            return containsKey(key) ? new org.json.JSONObject(getStringExt(key)) : null;
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    public org.json.JSONArray getJsonArrayExt(String key) {
        try {
            return containsKey(key) ? new org.json.JSONArray(getStringExt(key)) : null;
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    public com.alibaba.fastjson.JSONObject getFastJsonObjectExt(String key) {
        return containsKey(key) ? JSON.parseObject(getStringExt(key)) : null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof QfMessage)) return false;
        QfMessage m = (QfMessage) o;
        return Objects.equals(id, m.id) && type == m.type && direct == m.direct && to_uid == m.to_uid
                && send_time == m.send_time && Objects.equals(content, m.content) && ext.equals(m.ext);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type, direct, to_uid, send_time, content, ext);
    }
}
