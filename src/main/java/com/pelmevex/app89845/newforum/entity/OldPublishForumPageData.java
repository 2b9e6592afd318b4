/*
 * Mutable state for the publish-forum page: init data, chosen type, theme and sort, anonymity,
 * location, forum id and name, H5-supplied title, tag and JS callback name, plus lists of classify
 * info, types and text-image entries. The lists start empty rather than null, so callers can add
 * to them at once. toString prints every field for logging.
 */
package com.pelmevex.app89845.newforum.entity;

import com.pelmevex.app89845.entity.forum.ClassifyInfoEntity;
import com.qianfanyun.base.entity.forum.ForumInitEntity;
import com.qianfanyun.base.entity.forum.SortTypeEntity;
import com.qianfanyun.base.entity.forum.ThemeTypeEntity;
import com.wangjing.dbhelper.model.TypesBean;

import java.util.ArrayList;
import java.util.List;

public class OldPublishForumPageData {

    public ForumInitEntity.DataEntity mDataEntity;
    public int typePosition; //选择类型的下标
    public ThemeTypeEntity mThemeType;
    /**
     * -1 marks the value as not yet set from init data.
     */
    public int mThemeRequired = -1;
    public SortTypeEntity classifyEntity;
    public int anonymous = 0;   //默认不匿名
    /**
     * -1 means no entry is currently selected.
     */
    public int mCurrentPosition = -1;
    /**
     * Boxed Double, so latitude and longitude stay null until a location is set, unlike a
     * primitive default of 0.
     */
    public Double mLatitude;
    public Double mLongitude;
    public String fid = "";
    public String fname = "";
    public String publishTitle = "";   //H5传过来的title
    public String tag = "";           //topics
    public String functionName = "";  //调用哪个js方法
    public boolean isWebviewPublishForum = false;
    /**
     * These lists start empty, so adding to them needs no null check.
     */
    public List<ClassifyInfoEntity> classifyInfoList = new ArrayList<>();
    public List<TypesBean> mList = new ArrayList<>();
    public List<NewAddImgTextEntity> mAddList = new ArrayList<>();

    public int typeId = 0;
    public int sortId = 0; //栏目id

    /**
     * Nested values print through their own toString, so output detail depends on those classes.
     */
    @Override
    public String toString() {
        return "OldPublishForumPageData{" +
                "mDataEntity=" + mDataEntity +
                ", typePosition=" + typePosition +
                ", mThemeType=" + mThemeType +
                ", mThemeRequired=" + mThemeRequired +
                ", classifyEntity=" + classifyEntity +
                ", anonymous=" + anonymous +
                ", mCurrentPosition=" + mCurrentPosition +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", fid='" + fid + '\'' +
                ", fname='" + fname + '\'' +
                ", publishTitle='" + publishTitle + '\'' +
                ", tag='" + tag + '\'' +
                ", functionName='" + functionName + '\'' +
                ", isWebviewPublishForum=" + isWebviewPublishForum +
                ", classifyInfoList=" + classifyInfoList +
                ", mList=" + mList +
                ", mAddList=" + mAddList +
                ", typeId=" + typeId +
                ", sortId=" + sortId +
                '}';
    }
}
