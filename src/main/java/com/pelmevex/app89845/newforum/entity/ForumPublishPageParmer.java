/*
 * Serializable set of values passed when opening the publish page: target section and topic ids,
 * entry source, tag, JS callback name, a draft, a go-to-main flag and preselected files.
 */
package com.pelmevex.app89845.newforum.entity;

import com.qianfanyun.base.entity.photo.FileEntity;
import com.wangjing.dbhelper.model.NewDraftEntity;

import java.io.Serializable;
import java.util.List;

public class ForumPublishPageParmer implements Serializable {

    public int fid;       //帖子版块id
    public String ext = "";  //校区id
    /**
     * Meant to hold a ForumPublicEnterFrom code, but the field lacks that annotation, so lint does
     * not check the value.
     */
    public int forumPublishEnterFrom;  //进入来源
    public int forumId;        //话题id
    public String tag;           //topics
    public String functionName;  //调用哪个js方法
    /**
     * Stays 0 unless a caller assigns an id.
     */
    public int publishId = 0;      //抽奖 投票id
    public int sid = 0;     //贴子喜欢id
    public NewDraftEntity myDraftEntity;   //草稿箱草稿
    public boolean isGoToMain;    //是否跳转到首页
    public List<FileEntity> list;       //已选晒图列表

}
