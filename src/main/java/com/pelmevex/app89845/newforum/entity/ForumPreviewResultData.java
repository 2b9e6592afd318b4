/*
 * Plain holder for the id, order number and share url of a preview result.
 */
package com.pelmevex.app89845.newforum.entity;

public class ForumPreviewResultData {

    public String id;
    public String order_id;  //订单编号
    public String share_url;
}
