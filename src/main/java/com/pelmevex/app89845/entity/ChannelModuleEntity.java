/*
 * Holds one page of channel module data: three lists of module items (top, head and feed), paging
 * state kept as both a string and an int cursor, and an ExtBean of channel-level settings. Those
 * settings include a title, tabs, tab layout values, a floating button and share details.
 * hasModuleData is the only method with logic, and it reports whether any of the three lists has
 * at least one item. The outer class is not Serializable while ExtBean is, so ExtBean can be
 * serialized on its own but a whole page cannot.
 */
package com.pelmevex.app89845.entity;

import com.qianfanyun.base.entity.FloatBtnEntity;
import com.qianfanyun.base.entity.forum.ForumPlateShareEntity;
import com.qianfanyun.base.entity.home.HomeColumnsEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.wangjing.dbhelper.model.ColumnEditEntity;

import java.io.Serializable;
import java.util.List;

public class ChannelModuleEntity {

    private ExtBean ext;
    /**
     * Paging state kept as a string. It is stored separately from the int cursor below, and
     * nothing here keeps the two in step.
     */
    private String cursors;
    private int cursor;
    /**
     * Each of the three item lists may be null or empty, and hasModuleData checks for both.
     */
    private List<ModuleItemEntity> top;
    private List<ModuleItemEntity> head;
    private List<ModuleItemEntity> feed;

    public int getCursor() {
        return cursor;
    }

    public String getCursors() {
        return cursors;
    }

    public ExtBean getExt() {
        return ext;
    }

    public List<ModuleItemEntity> getFeed() {
        return feed;
    }

    public List<ModuleItemEntity> getHead() {
        return head;
    }

    public List<ModuleItemEntity> getTop() {
        return top;
    }

    /**
     * Returns true when at least one of top, head or feed is non-null and non-empty. For example,
     * top=null, head=[] and feed=[one item] gives true, while all three null or empty gives false.
     * cursor, cursors and ext are ignored, so a page carrying only ext data still counts as having
     * no module data.
     */
    public boolean hasModuleData(){

        return !(((top == null || top.size() == 0) && (head == null || head.size() == 0) &&
                (feed == null || feed.size() == 0)));
    }
    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void setCursors(String cursors) {
        this.cursors = cursors;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public void setFeed(List<ModuleItemEntity> feed) {
        this.feed = feed;
    }

    public void setHead(List<ModuleItemEntity> head) {
        this.head = head;
    }

    public void setTop(List<ModuleItemEntity> top) {
        this.top = top;
    }

    /**
     * Serializable bundle of channel-level settings, exposed through getters and setters with no
     * validation. share and share_model are separate fields of the same type and are never linked.
     */
    public static class ExtBean implements Serializable {
        private String title;
        /**
         * tabs and channel_tabs are independent fields of different types, and nothing here keeps
         * them consistent.
         */
        private List<ColumnEditEntity> tabs;
        private HomeColumnsEntity channel_tabs;
        private FloatBtnEntity float_btn;
        private int tab_align;
        private int tab_align_style;

        private int tab_position;
        private ForumPlateShareEntity share;
        private String share_url;
        private String share_title;
        /**
         * Any instance built through the constructor starts at 1 rather than the int default of 0,
         * and reads return 1 until setContent_type changes it.
         */
        private int content_type = 1 ;
        private ForumPlateShareEntity share_model;
        public ForumPlateShareEntity getShare_model() {
            return share_model;
        }

        public void setShare_model(ForumPlateShareEntity share_model) {
            this.share_model = share_model;
        }

        public int getContent_type() {
            return content_type;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }
        public ForumPlateShareEntity getShare() {
            return share;
        }

        public void setShare(ForumPlateShareEntity share) {
            this.share = share;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
        public HomeColumnsEntity getChannel_tabs() {
            return channel_tabs;
        }

        public void setChannel_tabs(HomeColumnsEntity channel_tabs) {
            this.channel_tabs = channel_tabs;
        }

        public int getTab_position() {
            return tab_position;
        }

        public void setTab_position(int tab_position) {
            this.tab_position = tab_position;
        }

        public int getTab_align_style() {
            return tab_align_style;
        }

        public int getTab_align() {
            return tab_align;
        }

        public void setTab_align(int tab_align) {
            this.tab_align = tab_align;
        }
        public void setTab_align_style(int tab_align_style) {
            this.tab_align_style = tab_align_style;
        }
        public FloatBtnEntity getFloat_btn() {
            return float_btn;
        }

        public void setFloat_btn(FloatBtnEntity float_btn) {
            this.float_btn = float_btn;
        }

        public List<ColumnEditEntity> getTabs() {
            return tabs;
        }

        public void setTabs(List<ColumnEditEntity> tabs) {
            this.tabs = tabs;
        }


    }
}
