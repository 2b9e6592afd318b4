/*
 * Holds a module's title and show_title with a list of Item entries. There is no module-level
 * direct or need_login here, unlike most sibling modules. Each value has a plain getter and setter
 * with no checks, so unset values read null or 0.
 */
package com.pelmevex.app89845.entity.infoflowmodule;

import java.util.List;

public class InfoFlowTxtEntranceEntity {

    /**
     * Null until setItems; the caller's list is stored by reference, not copied.
     */
    private List<Item> items;
    private int show_title;
    private String title;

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

    /**
     * Item has no icon or image field, only text fields desc, direct and title plus the ints id,
     * need_login and subscript, which all default to 0.
     */
    public static class Item {

        private String desc;
        private String direct;
        private int id;
        private int need_login;
        private int subscript;
        private String title;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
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
