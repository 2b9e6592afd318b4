// Stand-in for com.qianfanyun.base.entity.pai.newpai.PaiNewDetailEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.pai.newpai;

import java.util.*;
import com.qianfanyun.base.entity.common.CommonAttachEntity;
import com.qianfanyun.base.entity.common.CommonUserEntity;
import com.qianfanyun.base.entity.gdt.GdtAdEntity;
import com.qianfanyun.base.entity.pai.TopicEntity;

public class PaiNewDetailEntity implements java.io.Serializable {
    public boolean fullVideo;
    public boolean isFullVideo() { return fullVideo; }
    public void setFullVideo(boolean fullVideo) { this.fullVideo = fullVideo; }
    public int target_id;
    public int getTarget_id() { return target_id; }
    public List<CommonAttachEntity> attaches;
    public List<CommonAttachEntity> getAttaches() { return attaches; }
    public CommonUserEntity author;
    public CommonUserEntity getAuthor() { return author; }
    public int type;
    public int getType() { return type; }
    public int status;
    public int getStatus() { return status; }
    public GdtAdEntity gdtAdEntity;
    public GdtAdEntity getGdtAdEntity() { return gdtAdEntity; }
    public List<TopicEntity.DataEntity> tags;
    public List<TopicEntity.DataEntity> getTags() { return tags; }
    public int is_liked;
    public int getIs_liked() { return is_liked; }
    public String link_url;
    public String getLink_url() { return link_url; }
    public String link_icon;
    public String getLink_icon() { return link_icon; }
    public String link_text;
    public String getLink_text() { return link_text; }
    public int like_num;
    public int getLike_num() { return like_num; }
    public int target_type;
    public int getTarget_type() { return target_type; }
    public String content;
    public String getContent() { return content; }
    public String reply_url;
    public String getReply_url() { return reply_url; }
    public int reply_num;
    public int getReply_num() { return reply_num; }
    public int forum_id;
    public int getForum_id() { return forum_id; }
    public int reply_anonymous_type;
    public int getReply_anonymous_type() { return reply_anonymous_type; }
    public int reward_mode;
    public int getReward_mode() { return reward_mode; }
    public String reward_str;
    public String getReward_str() { return reward_str; }
    public List<CommonUserEntity> reward_list;
    public List<CommonUserEntity> getReward_list() { return reward_list; }
    public int has_package;
    public int getHas_package() { return has_package; }
    public int from;
    public int getFrom() { return from; }
    public boolean expand;
    public boolean isExpand() { return expand; }
    public void setExpand(boolean expand) { this.expand = expand; }
    public Location location;
    public Location getLocation() { return location; }
    public String ip_location;
    public String getIp_location() { return ip_location; }
    public String share_url;
    public String getShare_url() { return share_url; }

    public void setIs_liked(int is_liked) { this.is_liked = is_liked; }

    public void setLike_num(int like_num) { this.like_num = like_num; }

    public void setReply_num(int reply_num) { this.reply_num = reply_num; }

    /** Liking is open unless the post is still under review (status 1 is published). */
    public boolean likeEnable() { return status == 1; }

    public static class Location implements java.io.Serializable {
        public String lat;
        public String lng;
        public String string;

        public String getLat() { return lat; }

        public String getLng() { return lng; }

        public String getString() { return string; }
    }
}
