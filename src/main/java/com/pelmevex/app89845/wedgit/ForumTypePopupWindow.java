package com.pelmevex.app89845.wedgit;

import android.app.Activity;

/** The theme-type list of the forum page fragment; as ForumSelectPopupWindow. */
public class ForumTypePopupWindow extends ForumSelectPopupWindow {

    public ForumTypePopupWindow(Activity activity) {
        super(activity);
    }
}
