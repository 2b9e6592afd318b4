// Stand-in for com.qianfanyun.base.entity.my.EnvelopeDetail: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.my;

import java.util.*;

public class EnvelopeDetail implements java.io.Serializable {
    public List<MyImage> story_items;
    public List<MyImage> getStory_items() { return story_items; }
    public int custom_cover;
    public int getCustom_cover() { return custom_cover; }
    public String award_desc;
    public String getAward_desc() { return award_desc; }
    public Coupon award_coupon;
    public Coupon getAward_coupon() { return award_coupon; }
    public String brand_logo;
    public String getBrand_logo() { return brand_logo; }
    public String story_desc;
    public String getStory_desc() { return story_desc; }
    public String brand_name;
    public String getBrand_name() { return brand_name; }
    public String story_title;
    public String getStory_title() { return story_title; }
    public String packetName;
    public String getPacketName() { return packetName; }
    public String brand_desc;
    public String getBrand_desc() { return brand_desc; }
    public int status;
    public int getStatus() { return status; }
    public String award_empty_notice;
    public String getAward_empty_notice() { return award_empty_notice; }
    public String award_name;
    public String getAward_name() { return award_name; }
    public String award_name_unit;
    public String getAward_name_unit() { return award_name_unit; }
    public String award_sub_name;
    public String getAward_sub_name() { return award_sub_name; }
    public String award_name_middle;
    public String getAward_name_middle() { return award_name_middle; }
    public String foot;
    public String getFoot() { return foot; }
    public String link;
    public String getLink() { return link; }
    public String cover;
    public String getCover() { return cover; }
    public int story_type;
    public int getStory_type() { return story_type; }

    public static class MyImage implements java.io.Serializable {
        public String url;
    }

    public static class Coupon implements java.io.Serializable {
        public String store_icon;
        public String cash;
        public String expire_text;
        public String name;
        public String remark;
        public int type;
        public int user_coupon_id;

        public String getStore_icon() { return store_icon; }

        public String getCash() { return cash; }

        public String getExpire_text() { return expire_text; }

        public String getName() { return name; }

        public String getRemark() { return remark; }

        public int getType() { return type; }

        public int getUser_coupon_id() { return user_coupon_id; }
    }
}
