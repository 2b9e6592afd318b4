/*
 * Describes one entry with an int type, apply_id and gid, a bottom text with its bottom_color
 * string, and a nested GroupEntity giving a group's cover, eid and name. gid sits on the entry
 * while eid sits inside group, so code needing both identifiers reads them from two places. It is
 * the item type of GroupInformEntity's list.
 */
package com.pelmevex.app89845.entity.chat;

public class GroupInformData {

    private int apply_id;
    private String bottom;
    /**
     * bottom_color is kept as text; whatever colour format it holds is parsed by the code that
     * uses it, not here.
     */
    private String bottom_color;
    private int gid;
    private GroupEntity group;
    private int type;

    public int getApply_id() {
        return apply_id;
    }

    public void setApply_id(int apply_id) {
        this.apply_id = apply_id;
    }

    public String getBottom() {
        return bottom;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public String getBottom_color() {
        return bottom_color;
    }

    public void setBottom_color(String bottom_color) {
        this.bottom_color = bottom_color;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public GroupEntity getGroup() {
        return group;
    }

    public void setGroup(GroupEntity group) {
        this.group = group;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class GroupEntity {

        private String cover;
        private String eid;
        private String name;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getEid() {
            return eid;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
