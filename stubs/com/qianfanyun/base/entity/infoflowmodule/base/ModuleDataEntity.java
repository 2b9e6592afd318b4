// Stand-in for com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.infoflowmodule.base;

import java.util.*;
import com.qianfanyun.base.entity.forum.ForumPlateShareEntity;
import com.qianfanyun.base.entity.infoflowmodule.InfoFlowForumExtEntity;

public class ModuleDataEntity implements java.io.Serializable {

    public static class DataEntity implements java.io.Serializable {
        public List<ModuleItemEntity> head;
        public List<ModuleItemEntity> feed;
        public List<ModuleItemEntity> top;
        public ExtEntity ext;
        public String cursors;

        public List<ModuleItemEntity> getHead() { return head; }

        public List<ModuleItemEntity> getFeed() { return feed; }

        public List<ModuleItemEntity> getTop() { return top; }

        public ExtEntity getExt() { return ext; }

        public String getCursors() { return cursors; }

        public static class ExtEntity implements java.io.Serializable {
            public InfoFlowForumExtEntity forum;
            public ForumPlateShareEntity share;
            public int tab_id;
            public int tabid;
            public List<Tabs> tabs;
            public List<ModuleItemEntity> hot_reply;
            public int content_type;
            public String link;
            public int target_id;
            public String title;

            public InfoFlowForumExtEntity getForum() { return forum; }

            public ForumPlateShareEntity getShare() { return share; }

            public int getTab_id() { return tab_id; }

            public int getTabid() { return tabid; }

            public List<Tabs> getTabs() { return tabs; }

            public List<ModuleItemEntity> getHot_reply() { return hot_reply; }

            public int getContent_type() { return content_type; }

            public String getLink() { return link; }

            public int getTarget_id() { return target_id; }

            public String getTitle() { return title; }

            public static class Tabs implements java.io.Serializable {
                public int tab_id;
                public String tab_name;

                public int getTab_id() { return tab_id; }

                public String getTab_name() { return tab_name; }
            }
        }
    }
}
