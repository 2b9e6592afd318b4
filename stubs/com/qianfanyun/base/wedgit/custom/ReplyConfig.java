// Stand-in for com.qianfanyun.base.wedgit.custom.ReplyConfig: the settings a reply box opens with.
package com.qianfanyun.base.wedgit.custom;

public class ReplyConfig implements java.io.Serializable {

    public String page_title_pre;
    public String page_title_after;
    public String contentPlaceholder;
    public int hideUser;
    public int login;
    public int content;
    public int style;
    public int emoticon;
    public int at;
    public int attach;
    public int filter_type;
    public String callBackName;
    public String attach_options;
}
