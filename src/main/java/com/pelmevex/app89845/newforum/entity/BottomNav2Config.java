/*
 * Mutable set of on/off flags for bold, italic, three heading levels, quote and two list types,
 * plus whether the editor has focus.
 */
package com.pelmevex.app89845.newforum.entity;

public class BottomNav2Config {
    public boolean isBold;//加黑
    public boolean isItlia;//斜体
    public boolean isH1;//标题一
    public boolean isH2;//标题二
    public boolean isH3;//标题三
    public boolean isQuote;//引用
    public boolean isOrderedlist;//有序列表
    public boolean isUnorderedlist;//无序列表
    public boolean hasFocus;//是否获取到焦点


    /**
     * Clears every style flag but sets hasFocus to true, not false, so a reset config reports
     * focus.
     */
    public void resetDate() {
        isBold = false;
        isItlia = false;
        isOrderedlist = false;
        isUnorderedlist = false;
        isQuote = false;
        isH1 = false;
        isH2 = false;
        isH3 = false;
        hasFocus = true;

    }
}
