/*
 * Holds an h5 string plus a nested WechatBean of string fields such as appid, page and qrcode.
 */
package com.pelmevex.app89845.entity;

public class WaiMaiLinkEntity {

    public String h5;
    public WechatBean wechat;

    public static class WechatBean {
        public String appid;
        public String page;
        public String gid;
        public String mini_direct;
        public String qrcode;
    }
}
