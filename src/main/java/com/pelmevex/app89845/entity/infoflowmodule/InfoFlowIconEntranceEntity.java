/*
 * Describes a grid of icon entries: a title with a show_title int, an icon_style int, the layout
 * ints item_per_row and row_num, and a list of Item records. Each Item has an icon, title, id,
 * direct string, subscript and need_login. Fields are plain getter/setter pairs, and the layout
 * numbers are not tied to the item list.
 */
package com.pelmevex.app89845.entity.infoflowmodule;

import java.util.List;

public class InfoFlowIconEntranceEntity {

    private int icon_style;
    /**
     * Nothing checks item_per_row and row_num against items. With item_per_row 4 and row_num 2
     * their product is 8, yet items may hold 5 or 12 entries. A 0 in either field, which is the
     * default, makes the product 0.
     */
    private int item_per_row;
    private List<Item> items;
    private int row_num;
    private int show_title;
    private String title;

    public int getIcon_style() {
        return icon_style;
    }

    public void setIcon_style(int icon_style) {
        this.icon_style = icon_style;
    }

    public int getItem_per_row() {
        return item_per_row;
    }

    public void setItem_per_row(int item_per_row) {
        this.item_per_row = item_per_row;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public int getRow_num() {
        return row_num;
    }

    public void setRow_num(int row_num) {
        this.row_num = row_num;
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

        private String direct;
        private String icon;
        private int id;
        private int need_login;
        /**
         * subscript is stored as any int without checks.
         */
        private int subscript;
        private String title;

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getNeed_login() {
            return need_login;
        }

        public void setNeed_login(int need_login) {
            this.need_login = need_login;
        }

        public int getSubscript() {
            return subscript;
        }

        public void setSubscript(int subscript) {
            this.subscript = subscript;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
