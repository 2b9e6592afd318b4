/*
 * Describes a forum block: fid, name, logo, an isfavor int, a list of ForumPlateFilterEntity sort
 * options with an is_sort int beside it, and a ThemeTypeEntity type. All members are plain
 * getter/setter pairs with no validation.
 */
package com.pelmevex.app89845.entity.infoflowmodule;

import com.pelmevex.app89845.entity.forum.ForumPlateFilterEntity;
import com.pelmevex.app89845.entity.forum.ThemeTypeEntity;
import java.util.List;

public class InfoFlowForumExtEntity {

    private int fid;
    /**
     * is_sort is not derived from the sort list, so is_sort may be 0 while sort holds entries, or
     * 1 while sort is null.
     */
    private int is_sort;
    private int isfavor;
    private String logo;
    private String name;
    private List<ForumPlateFilterEntity> sort;
    private ThemeTypeEntity type;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getIs_sort() {
        return is_sort;
    }

    public void setIs_sort(int is_sort) {
        this.is_sort = is_sort;
    }

    public int getIsfavor() {
        return isfavor;
    }

    public void setIsfavor(int isfavor) {
        this.isfavor = isfavor;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ForumPlateFilterEntity> getSort() {
        return sort;
    }

    public void setSort(List<ForumPlateFilterEntity> sort) {
        this.sort = sort;
    }

    public ThemeTypeEntity getType() {
        return type;
    }

    public void setType(ThemeTypeEntity type) {
        this.type = type;
    }
}
