// Stand-in for com.qianfanyun.base.entity.infoflowmodule.InfoFlowVideoEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.infoflowmodule;

import java.util.*;

public class InfoFlowVideoEntity implements java.io.Serializable {
    public List<ContentPayVideoInfo> items;
    public List<ContentPayVideoInfo> getItems() { return items; }
}
