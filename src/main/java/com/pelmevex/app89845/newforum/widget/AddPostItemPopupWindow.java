/*
 * Builds a popup holding one text label per entry of the type table; a tap creates a module of
 * that type with an empty attachment list, closes the popup and passes the module to the callback
 * if one is set. The popup can be dropped below its anchor or raised above it.
 */
package com.pelmevex.app89845.newforum.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qianfanyun.base.entity.forum.newforum.ForumItemEntity;

import java.util.ArrayList;

import callback.DataCallback;

/**
 * The "+" menu of a module: the kinds of module that can follow it (text and pictures, attachment,
 * vote, address); the chosen one is handed to the callback as a new, empty module.
 */
public class AddPostItemPopupWindow extends PopupWindow {

    /**
     * Type codes pair by index with the labels below; the loop walks this array and indexes the
     * labels with the same counter, so both arrays must keep the same length.
     */
    private static final int[] TYPES = {7, 2, 3, 5};
    private static final String[] NAMES = {"图文", "附件", "投票", "地址"};
    private DataCallback<ForumItemEntity> callBack;

    public AddPostItemPopupWindow(Context context) {
        super(context);
        LinearLayout menu = new LinearLayout(context);
        menu.setBackgroundColor(Color.WHITE);
        int pad = (int) (context.getResources().getDisplayMetrics().density * 12);
        for (int i = 0; i < TYPES.length; i++) {
            final int type = TYPES[i];
            TextView kind = new TextView(context);
            kind.setText(NAMES[i]);
            kind.setTextColor(Color.DKGRAY);
            kind.setPadding(pad, pad, pad, pad);
            kind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ForumItemEntity item = new ForumItemEntity();
                    item.setType(type);
                    // Starts with an empty list rather than none, so the receiver can add
                    // attachments straight away.
                    item.attaches = new ArrayList<>();
                    dismiss();
                    if (callBack != null) {
                        callBack.getData(item);
                    }
                }
            });
            menu.addView(kind);
        }
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, together with outside-touchable and focusable, lets a touch
        // outside the popup or the back key close it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setCallBack(DataCallback<ForumItemEntity> callBack) {
        this.callBack = callBack;
    }

    /** Shows the menu below (vertical 2) or above the anchor, its left edge moved by horizontal px. */
    public void showAtAnchorView(View anchor, int vertical, int horizontal) {
        if (vertical == 2) {
            showAsDropDown(anchor, horizontal, 0);
        } else {
            // Measured unconstrained first so the menu's height is known before it is shown.
            getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // A drop-down sits just below the anchor, so moving up by both heights puts the menu's
            // bottom at the anchor's top: a 100 px anchor and a 48 px menu give an offset of -148.
            showAsDropDown(anchor, horizontal, -anchor.getHeight() - getContentView().getMeasuredHeight());
        }
    }
}
