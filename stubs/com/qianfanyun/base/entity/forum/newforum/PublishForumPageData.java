// Stand-in for com.qianfanyun.base.entity.forum.newforum.PublishForumPageData: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.forum.newforum;

import java.util.*;
import com.qianfanyun.base.entity.common.CommonAttachEntity;
import com.qianfanyun.base.entity.forum.ThemeTypeEntity;
import com.qianfanyun.base.entity.photo.FileEntity;

public class PublishForumPageData implements java.io.Serializable {
    public List<FileEntity> uploadFiles;
    public List<FileEntity> getUploadFiles() { return uploadFiles; }
    public List<FileEntity> fujianFiles;
    public List<FileEntity> getFujianFiles() { return fujianFiles; }
    public List<ForumItemEntity> items_data;
    public List<ForumItemEntity> getItems_data() { return items_data; }
    public String forum_name;
    public String getForum_name() { return forum_name; }
    public ThemeTypeEntity themeTypeEntity;
    public ThemeTypeEntity getThemeTypeEntity() { return themeTypeEntity; }
    public int target_fid;
    public int getTarget_fid() { return target_fid; }
    public int target_type;
    public int getTarget_type() { return target_type; }
    public int target_id;
    public int getTarget_id() { return target_id; }
    public String title;
    public String getTitle() { return title; }
    public String show_range;
    public String getShow_range() { return show_range; }
    public String address;
    public String getAddress() { return address; }
    public int show_type;
    public int getShow_type() { return show_type; }
    public String summary;
    public String getSummary() { return summary; }
    public Music music;
    public Music getMusic() { return music; }
    public int target_sid;
    public int getTarget_sid() { return target_sid; }
    public String latitude;
    public String getLatitude() { return latitude; }
    public String longitude;
    public String getLongitude() { return longitude; }
    public List<CommonAttachEntity> attaches;
    public List<CommonAttachEntity> getAttaches() { return attaches; }
    public List<ShowRangeBean> show_range_list;
    public List<ShowRangeBean> getShow_range_list() { return show_range_list; }

    {
        uploadFiles = new ArrayList<>();
        fujianFiles = new ArrayList<>();
        items_data = new ArrayList<>();
        show_range = "0";
        show_type = -1;
        music = new Music();
    }

    /** The name of the chosen visibility ("show_range"), from the ranges the board's publish settings offer. */
    public String getShow_range_Name() {
        PublishInitConfig config = com.pelmevex.app89845.newforum.utils.ForumPublishDataManager.getInstance().publishInitConfig;
        List<ShowRangeBean> ranges = show_range_list != null ? show_range_list : config != null ? config.show_range : null;
        if (ranges != null) for (ShowRangeBean b : ranges) if (b.type != null && b.type.equals(show_range)) return b.name;
        return "";
    }

    /** step 2 is publishing: a title and at least one item with text or attachments are needed. */
    public boolean judgeIsPublishEnable(int step) {
        return unablePublishTip(step) == null;
    }

    public String unablePublishTip(int step) {
        if (title == null || title.trim().isEmpty()) return "请输入标题";
        for (ForumItemEntity item : items_data) {
            if ((item.content != null && !item.content.trim().isEmpty()) || (item.attaches != null && !item.attaches.isEmpty())) return null;
        }
        return "请输入内容";
    }

    public static class Music implements java.io.Serializable {
        public String url;
    }
}
