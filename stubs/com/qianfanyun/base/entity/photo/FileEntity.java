// Stand-in for com.qianfanyun.base.entity.photo.FileEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.photo;

public class FileEntity implements java.io.Serializable {
    public int uploadState;
    public int getUploadState() { return uploadState; }
    public String path;
    public String getPath() { return path; }
    public int type;
    public int getType() { return type; }
    public String fileUrl;
    public String getFileUrl() { return fileUrl; }
}
