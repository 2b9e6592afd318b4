/*
 * Holds the data for a tag's detail page as plain public fields whose names mirror keys of
 * response data. The top level has the banner image with its width and height, the title, the
 * description, follow and expand flags, and a nested UserBean. UserBean carries an owner, a count
 * string and a list of users. Each user can have tag groups made of text and a background colour.
 */
package com.pelmevex.app89845.entity.pai;

import com.qianfanyun.base.entity.common.CommonUserEntity;

import java.util.List;

public class Pai_Tag_Detail_Entity {

    public String banner;
    public String title;
    public String desc;
    public String direct;
    public int is_expand;
    public int is_follow;
    public int banner_w;
    public int banner_h;
    public String introduce;
    public UserBean user;
    public String icon;


    /**
     * The nested classes are static, so each can be created and filled without an enclosing
     * Pai_Tag_Detail_Entity instance.
     */
    public static class UserBean {

        public String user_num;
        public String direct;
        public CommonUserEntity owner;
        public List<UserListBean> user_list;

        public static class UserListBean {

            public int uid;
            public String direct;
            public String avatar;
            public String username;
            public String signature;
            public int gender;
            public int user_id;
            public int is_vip;
            public int is_followed;
            public TagsBean tags;

            public static class TagsBean {
                public int is_join_meet;
                public List<GroupsBean> groups;

                public static class GroupsBean {

                    public String text;
                    public String bgcolor;
                }
            }
        }
    }
}
