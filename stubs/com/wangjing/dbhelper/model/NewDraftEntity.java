// Stand-in for com.wangjing.dbhelper.model.NewDraftEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.wangjing.dbhelper.model;

public class NewDraftEntity implements java.io.Serializable {
    public long draftId;
    public long getDraftId() { return draftId; }
    public String publishJson;
    public String getPublishJson() { return publishJson; }
}
