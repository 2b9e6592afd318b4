// Stand-in for com.qianfan.qfim.db.dbhelper.model.im.content.QfLocationMessageContent: a shared place's address and
// coordinates.
package com.qianfan.qfim.db.dbhelper.model.im.content;

public class QfLocationMessageContent {
    public String address;
    public double lat;
    public double lng;

    public String getAddress() { return address; }
    public double getLat() { return lat; }
    public double getLng() { return lng; }
}
