// Stand-in for com.qianfanyun.base.entity.my.MakeFriendsData, the maker's dating-filter entity: an option
// of a filter group (its text, whether it is chosen, and the group's name and description it is handed on with),
// and the groups.
package com.qianfanyun.base.entity.my;

public class MakeFriendsData {

    /** A filter group: its name, its description and its options. */
    public static class ListOptionsEntity {
        private String name;
        private String desc;
        private java.util.List<OptionsEntity> options;

        public String getName() { return name; }

        public void setName(String name) { this.name = name; }

        public String getDesc() { return desc; }

        public void setDesc(String desc) { this.desc = desc; }

        public java.util.List<OptionsEntity> getOptions() { return options; }

        public void setOptions(java.util.List<OptionsEntity> options) { this.options = options; }
    }

    public static class OptionsEntity {
        private String name;
        private String desc;
        private String text;
        private int enable;

        public String getName() { return name; }

        public void setName(String name) { this.name = name; }

        public String getDesc() { return desc; }

        public void setDesc(String desc) { this.desc = desc; }

        public String getText() { return text; }

        public void setText(String text) { this.text = text; }

        public int getEnable() { return enable; }

        public void setEnable(int enable) { this.enable = enable; }
    }
}
