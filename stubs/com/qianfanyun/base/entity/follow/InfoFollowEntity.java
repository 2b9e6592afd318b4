// Stand-in for com.qianfanyun.base.entity.follow.InfoFollowEntity: the info flow's card of a followed user
// (its accessors are those of the library's Kotlin properties is_like, like_num and user_id).
package com.qianfanyun.base.entity.follow;

public class InfoFollowEntity {
    private int is_like;
    private String like_num;
    private int user_id;

    public int is_like() { return is_like; }

    public void set_like(int is_like) { this.is_like = is_like; }

    public String getLike_num() { return like_num; }

    public void setLike_num(String like_num) { this.like_num = like_num; }

    public int getUser_id() { return user_id; }

    public void setUser_id(int user_id) { this.user_id = user_id; }
}
