/*
 * Models a titled section listing users. The outer object has title, show_title, need_login and a
 * direct string, and it holds a list of ItemsBean entries, each with user_id, username, avatar,
 * direct string, need_login and a follow state. Fields are plain getter/setter pairs with no
 * checks.
 */
package com.pelmevex.app89845.entity.infoflowmodule;

import java.util.List;

public class InfoFlowMasterEntity {

    private String direct;
    /**
     * items is stored by reference and reads null until set, so code that iterates it needs a null
     * check.
     */
    private List<ItemsBean> items;
    private int need_login;
    private int show_title;
    private String title;

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public int getNeed_login() {
        return need_login;
    }

    public void setNeed_login(int need_login) {
        this.need_login = need_login;
    }

    public int getShow_title() {
        return show_title;
    }

    public void setShow_title(int show_title) {
        this.show_title = show_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class ItemsBean {

        private String avatar;
        private String direct;
        /**
         * follow is a boolean read through isFollow, unlike the int flags used elsewhere in these
         * entities, such as is_followed in InfoFlowFriendRecommendEntity, so moving a value
         * between the two means converting between int and boolean.
         */
        private boolean follow;
        private int need_login;
        private int user_id;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public int getNeed_login() {
            return need_login;
        }

        public void setNeed_login(int need_login) {
            this.need_login = need_login;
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
    }
}
