// Stand-in for com.qianfanyun.base.entity.my.CompanyActivityEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.my;

import java.util.*;
import com.qianfanyun.base.entity.PrivacyEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;

public class CompanyActivityEntity implements java.io.Serializable {
    public DataEntity data;
    public DataEntity getData() { return data; }

    public static class DataEntity implements java.io.Serializable {
        public ExtItemEntity ext;
        public List<ModuleItemEntity> top;
        public List<ModuleItemEntity> head;

        public ExtItemEntity getExt() { return ext; }

        public List<ModuleItemEntity> getTop() { return top; }

        public List<ModuleItemEntity> getHead() { return head; }
    }

    public static class ExtItemEntity implements java.io.Serializable {
        public UserInfo user;
        public int is_user;
        public int is_logoff;
        public ShareBean share;
        public int in_her_blacklist;
        public int in_blacklist;
        public List<TabsBean> tabs;
        public int is_follow;
        public int is_be_followed;
        public int is_service_account;
        public String remark_name;
        public int is_join_meet;
        public PrivacyEntity home_page_privacy;

        public UserInfo getUser() { return user; }

        public int getIs_user() { return is_user; }

        public int getIs_logoff() { return is_logoff; }

        public ShareBean getShare() { return share; }

        public int getIn_her_blacklist() { return in_her_blacklist; }

        public int getIn_blacklist() { return in_blacklist; }

        public List<TabsBean> getTabs() { return tabs; }

        public int getIs_follow() { return is_follow; }

        public int getIs_be_followed() { return is_be_followed; }

        public int getIs_service_account() { return is_service_account; }

        public String getRemark_name() { return remark_name; }

        public int getIs_join_meet() { return is_join_meet; }

        public PrivacyEntity getHome_page_privacy() { return home_page_privacy; }

        public static class UserInfo implements java.io.Serializable {
            public int user_id;
            public String username;
            public String avatar;
            public String hx_id;

            public int getUser_id() { return user_id; }

            public String getUsername() { return username; }

            public String getAvatar() { return avatar; }

            public String getHx_id() { return hx_id; }
        }

        public static class ShareBean implements java.io.Serializable {
            public String title;
            public String content;
            public String pic;
            public String url;
            public String direct;

            public String getTitle() { return title; }

            public String getContent() { return content; }

            public String getPic() { return pic; }

            public String getUrl() { return url; }

            public String getDirect() { return direct; }
        }

        public static class TabsBean implements java.io.Serializable {
            public int type;
            public String name;
            public String url;

            public int getType() { return type; }

            public String getName() { return name; }

            public String getUrl() { return url; }
        }
    }
}
