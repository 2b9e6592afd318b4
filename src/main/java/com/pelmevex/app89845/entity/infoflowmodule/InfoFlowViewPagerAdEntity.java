/*
 * Holds a list of Item entries and a type int through plain getters and setters. Each Item carries
 * advert_show, id and need_login ints and direct, image and title strings. Nothing is checked or
 * derived.
 */
package com.pelmevex.app89845.entity.infoflowmodule;

import java.util.List;

public class InfoFlowViewPagerAdEntity {

    private List<Item> items;
    /**
     * Plain int with no range check; 0 until set.
     */
    private int type;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Item's advert_show, id and need_login are independent ints, each 0 until set, and setting
     * one never affects another.
     */
    public static class Item {

        private int advert_show;
        private String direct;
        private int id;
        private String image;
        private int need_login;
        private String title;

        public int getAdvert_show() {
            return advert_show;
        }

        public void setAdvert_show(int advert_show) {
            this.advert_show = advert_show;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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
