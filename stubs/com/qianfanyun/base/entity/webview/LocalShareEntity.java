// Stand-in for com.qianfanyun.base.entity.webview.LocalShareEntity: what the share panel knows of the shared thing on this side (its link, where it comes from, favourite and report state).
package com.qianfanyun.base.entity.webview;

import com.qianfanyun.base.entity.infoflowmodule.InfoFlowForumExtEntity;

public class LocalShareEntity implements java.io.Serializable {

    public String link;
    public int from;
    public String tid;
    public String fid;
    public String tTitle;
    public String shareWord;
    public int authorId;
    public int redPacketStatus;
    public int isCollect;
    public InfoFlowForumExtEntity headForumInfo;
    public String remarkName;
    public String otherName;
    public int reportBelongId;
    public int reportUid;
    public int reportType;
    public boolean intoBlackList;
    public boolean viewMaster;
    public boolean orderDesc;
    public String allowEditUrl;
    public int pid;
    public int videoAllow;
    public String videoUrl;
    public boolean fromSourceByAllPlat;
    public int childPlatIndex;

    public LocalShareEntity(String link, String shareWord) {
        this.link = link;
        this.shareWord = shareWord;
    }

    public LocalShareEntity(String link, int from, String tid, boolean intoBlackList, String remarkName, String otherName,
                            String shareWord) {
        this.link = link;
        this.from = from;
        this.tid = tid;
        this.intoBlackList = intoBlackList;
        this.remarkName = remarkName;
        this.otherName = otherName;
        this.shareWord = shareWord;
    }

    public LocalShareEntity(String fid, String link, int from, int isCollect, boolean fromSourceByAllPlat,
                            int childPlatIndex, InfoFlowForumExtEntity headForumInfo) {
        this.fid = fid;
        this.tid = fid;
        this.link = link;
        this.from = from;
        this.isCollect = isCollect;
        this.fromSourceByAllPlat = fromSourceByAllPlat;
        this.childPlatIndex = childPlatIndex;
        this.headForumInfo = headForumInfo;
    }

    public String getLink() { return link; }

    public int getFrom() { return from; }

    public String getTid() { return tid; }

    public String getFid() { return fid; }

    public String gettTitle() { return tTitle; }

    public String getShareWord() { return shareWord; }

    public int getAuthorId() { return authorId; }

    public int getRedPacketStatus() { return redPacketStatus; }

    public int getIsCollect() { return isCollect; }

    public void setIsCollect(int isCollect) { this.isCollect = isCollect; }

    public InfoFlowForumExtEntity getHeadForumInfo() { return headForumInfo; }

    public String getRemarkName() { return remarkName; }

    public String getOtherName() { return otherName; }

    public int getReportBelongId() { return reportBelongId; }

    public void setReportBelongId(int reportBelongId) { this.reportBelongId = reportBelongId; }

    public int getReportUid() { return reportUid; }

    public void setReportUid(int reportUid) { this.reportUid = reportUid; }

    public int getReportType() { return reportType; }

    public void setReportType(int reportType) { this.reportType = reportType; }

    public boolean isIntoBlackList() { return intoBlackList; }

    public boolean isViewMaster() { return viewMaster; }

    public void setViewMaster(boolean viewMaster) { this.viewMaster = viewMaster; }

    public boolean isOrderDesc() { return orderDesc; }

    public void setOrderDesc(boolean orderDesc) { this.orderDesc = orderDesc; }

    public String getAllowEditUrl() { return allowEditUrl; }

    public int getPid() { return pid; }

    public int getVideoAllow() { return videoAllow; }

    public String getVideoUrl() { return videoUrl; }

    public boolean isFromSourceByAllPlat() { return fromSourceByAllPlat; }

    public int getChildPlatIndex() { return childPlatIndex; }
}
