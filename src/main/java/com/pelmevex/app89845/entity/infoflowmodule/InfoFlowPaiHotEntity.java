/*
 * Models a titled section of hot items with a show_title int and a direct string, holding a list
 * of Item entries. Each Item has an image, an author name and avatar, its own direct string, a
 * separate user_direct string, and need_login. Unlike InfoFlowCardEntity, the outer object has no
 * need_login, so a need_login value exists only on each item.
 */
package com.pelmevex.app89845.entity.infoflowmodule;

import java.util.List;

public class InfoFlowPaiHotEntity {

    private String direct;
    /**
     * items reads null until setItems is called, and it is stored by reference.
     */
    private List<Item> items;
    private int show_title;
    private String title;

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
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

    public static class Item {

        private String author;
        private String avatar;
        private String direct;
        private String image;
        private int need_login;
        /**
         * user_direct is a second string beside direct; the two are set separately and may differ
         * or be null.
         */
        private String user_direct;

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getNeed_login() {
            return need_login;
        }

        public void setNeed_login(int need_login) {
            this.need_login = need_login;
        }

        public String getUser_direct() {
            return user_direct;
        }

        public void setUser_direct(String user_direct) {
            this.user_direct = user_direct;
        }
    }
}
