// Stand-in for com.qianfanyun.base.entity.photo.PhotoPreviewEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.photo;

public class PhotoPreviewEntity implements java.io.Serializable {
    public int state;
    public int getState() { return state; }
    public String big_src;
    public String getBig_src() { return big_src; }
    public String downLoadPic;
    public String getDownLoadPic() { return downLoadPic; }
    public String src;
    public String getSrc() { return src; }
    public String progress;
    public String getProgress() { return progress; }
}
