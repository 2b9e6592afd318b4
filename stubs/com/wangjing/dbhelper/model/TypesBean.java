// Stand-in for com.wangjing.dbhelper.model.TypesBean: a data holder parsed by fastjson, with the fields its callers read.
package com.wangjing.dbhelper.model;

public class TypesBean implements java.io.Serializable {
    public int typeid;
    public int getTypeid() { return typeid; }
    public void setTypeid(int typeid) { this.typeid = typeid; }
    public String typename;
    public String getTypename() { return typename; }
    public void setTypename(String typename) { this.typename = typename; }
    public boolean select;
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
