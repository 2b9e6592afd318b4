/*
 * Holds a module's direct, title, need_login and show_title values plus a list of ItemsBean
 * entries, each exposed by a plain getter and setter. The entries hold an image, a title and their
 * own direct and need_login. No method validates or derives a value, so unset fields read null or
 * 0.
 */
package com.pelmevex.app89845.entity.infoflowmodule;

import java.util.List;

public class InfoFlowTasksEntity {

    private String direct;
    /**
     * Null until setItems; the list is stored by reference, not copied.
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

    /**
     * Entries hold image, title, direct and need_login only, with no id or subscript, unlike the
     * items of InfoFlowPictureMixEntity; need_login defaults to 0.
     */
    public static class ItemsBean {

        private String direct;
        private String image;
        private int need_login;
        private String title;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
