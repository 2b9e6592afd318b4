package com.pelmevex.app89845.emoji.entity;

/**
 * One emoji of the picker: the image resource that shows it, its type (0 an emoji, 1 the delete
 * key) and the text put in a message, such as "[微笑]".
 */
public class EmojiItem {

    private int resId;
    private int type;
    private String text;

    public EmojiItem(int resId, int type, String text) {
        this.resId = resId;
        this.type = type;
        this.text = text;
    }

    public int getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
