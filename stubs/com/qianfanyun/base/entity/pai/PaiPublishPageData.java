// Stand-in for com.qianfanyun.base.entity.pai.PaiPublishPageData: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.pai;

import java.util.*;
import com.qianfanyun.base.entity.photo.FileEntity;

public class PaiPublishPageData implements java.io.Serializable {
    public List<FileEntity> fileEntityList;
    public List<FileEntity> getFileEntityList() { return fileEntityList; }
}
