// Stand-in for com.qianfanyun.base.entity.emoji.Emojicon: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.emoji;

public class Emojicon implements java.io.Serializable {
    public String emojiStr;
    public String getEmojiStr() { return emojiStr; }
    public String path;
    public String getPath() { return path; }
    public int resId;
    public int getResId() { return resId; }
    public String value;
    public String getValue() { return value; }
}
