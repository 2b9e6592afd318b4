/*
 * Models a titled goods section. The outer object has a title, a show_title int, a need_login int
 * and a direct string, and it holds a list of ItemsBean products. Each item carries its own image,
 * title, price, tag text and colour, direct string and need_login, with no link back to the outer
 * object. The outer shape matches InfoFlowCardEntity and InfoFlowMasterEntity, but the item types
 * differ.
 */
package com.pelmevex.app89845.entity.infoflowmodule;

import java.util.List;

public class InfoFlowGoodsEntity {

    private String direct;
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

        private String direct;
        private String image;
        private int need_login;
        /**
         * price is a String, so it is kept exactly as given and is never checked or formatted;
         * summing prices needs parsing, and new java.math.BigDecimal(price) throws
         * NumberFormatException on text that is not a number.
         */
        private String price;
        /**
         * tag_color and tag_text are independent strings, so either may be null while the other is
         * set.
         */
        private String tag_color;
        private String tag_text;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTag_color() {
            return tag_color;
        }

        public void setTag_color(String tag_color) {
            this.tag_color = tag_color;
        }

        public String getTag_text() {
            return tag_text;
        }

        public void setTag_text(String tag_text) {
            this.tag_text = tag_text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
