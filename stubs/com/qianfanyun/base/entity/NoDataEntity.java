// Stand-in for com.qianfanyun.base.entity.NoDataEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity;

public class NoDataEntity implements java.io.Serializable {
    public int type;
    public int getType() { return type; }
    public String text;
    public String getText() { return text; }

    /** The picture shown for an empty-content type. */
    public static int getImg(int type) {
        return android.R.drawable.ic_menu_info_details;
    }
}
