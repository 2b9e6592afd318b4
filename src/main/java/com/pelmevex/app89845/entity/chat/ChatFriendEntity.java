/*
 * Holds a list of ChatFriendData items with an int ret beside it. Each item gives an id, content
 * text, a created_at time string, and a user's id, name and icon. The list is kept as the very
 * reference given to setData, so a caller that changes that list afterwards changes what getData
 * returns. With no data set, it stays null rather than empty.
 */
package com.pelmevex.app89845.entity.chat;

import java.util.List;

public class ChatFriendEntity {

    private List<ChatFriendData> data;
    private int ret;

    public List<ChatFriendData> getData() {
        return data;
    }

    public void setData(List<ChatFriendData> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class ChatFriendData {

        private String content;
        /**
         * The time stays a String as received; nothing here parses it, so any ordering by time
         * must parse it first.
         */
        private String created_at;
        private int id;
        private String user_icon;
        private int user_id;
        private String user_name;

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
