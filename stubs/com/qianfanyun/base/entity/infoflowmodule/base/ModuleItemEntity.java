// Stand-in for com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.infoflowmodule.base;

public class ModuleItemEntity implements java.io.Serializable {
    public int type;
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public Object data;
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
    public int line;
    public int getLine() { return line; }
    public void setLine(int line) { this.line = line; }
}
