/*
 * Holds a list of ChatMessageData items next to an int ret. Each item carries an id, a user id, a
 * username and avatar, the content text and a created_at string. The list reference is stored as
 * given, and getData returns null until it is set.
 */
package com.pelmevex.app89845.entity.chat;

import java.util.List;

public class ChatMessageEntity {

    private List<ChatMessageData> data;
    private int ret;

    public List<ChatMessageData> getData() {
        return data;
    }

    public void setData(List<ChatMessageData> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class ChatMessageData {
        /**
         * The item's id and its user_id are distinct fields, so code that needs one must not read
         * the other in its place.
         */
        private int id;
        private int user_id;
        private String username;
        private String avatar;
        private String content;
        private String created_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
