/*
 * Holds a module whose entries are generic ModuleItemEntity objects rather than a nested bean. It
 * also carries direct, id, title, tag colour and tag text strings and a need_login int, each with
 * a plain getter and setter and no checks.
 */
package com.pelmevex.app89845.entity.infoflowmodule;

import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleItemEntity;
import java.util.List;

public class InfoFlowSpecialEntity {

    private String direct;
    /**
     * id is a String here, unlike the int ids in the item classes of sibling modules, so no
     * numeric parsing or range applies to it.
     */
    private String id;
    /**
     * ModuleItemEntity keeps its payload as Object, so readers of these items must cast data
     * themselves.
     */
    private List<ModuleItemEntity> items;
    private int need_login;
    private String title;
    private String title_tag_color;
    private String title_tag_text;

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ModuleItemEntity> getItems() {
        return items;
    }

    public void setItems(List<ModuleItemEntity> items) {
        this.items = items;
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

    public String getTitle_tag_color() {
        return title_tag_color;
    }

    public void setTitle_tag_color(String title_tag_color) {
        this.title_tag_color = title_tag_color;
    }

    public String getTitle_tag_text() {
        return title_tag_text;
    }

    public void setTitle_tag_text(String title_tag_text) {
        this.title_tag_text = title_tag_text;
    }
}
