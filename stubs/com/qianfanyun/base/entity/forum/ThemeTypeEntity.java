// Stand-in for com.qianfanyun.base.entity.forum.ThemeTypeEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.forum;

import java.util.*;
import com.wangjing.dbhelper.model.TypesBean;

public class ThemeTypeEntity implements java.io.Serializable {
    public List<TypesBean> types;
    public List<TypesBean> getTypes() { return types; }
}
