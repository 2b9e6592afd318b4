/*
 * Display state for one post: it wraps a detail entity with display options and maps the style
 * number to a layout resource.
 */
package com.pelmevex.app89845.entity;

import com.pelmevex.app89845.R;
import com.qianfanyun.base.entity.pai.newpai.PaiNewDetailEntity;

public class CustomPostEntity {
    public int from = 0;
    public PaiNewDetailEntity paiNewDetailEntity;
    public boolean isHidenContent;
    public int style = 3;
    public int postContentHeight;
    public String webUrl = "";
    public double currentShow = 0.3;

    /**
     * Style 3, and any value not matched, gives new_post_style_three. Style 2 gives style_one and
     * style 1 gives style_two, so style=5 falls back to style_three.
     */
    public int getLayoutId() {
        int defaultLayoutId = R.layout.new_post_style_three;
        if (style == 3) {
            defaultLayoutId = R.layout.new_post_style_three;
        } else if (style == 2) {
            defaultLayoutId = R.layout.new_post_style_one;
        } else if (style == 1) {
            defaultLayoutId = R.layout.new_post_style_two;
        }
        return defaultLayoutId;
    }
}
