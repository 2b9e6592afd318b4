package com.pelmevex.app89845.wedgit;

import android.app.Activity;

import com.pelmevex.app89845.MyApplication;

import event.ThemeTypeSelectedEvent;

/**
 * The theme-type list of the forum page fragment; as ForumSelectPopupWindow, but picking a type
 * posts ThemeTypeSelectedEvent, which the fragment and its tab pages answer.
 */
public class ForumTypePopupWindow extends ForumSelectPopupWindow {

    public ForumTypePopupWindow(Activity activity) {
        super(activity);
    }

    @Override
    protected void onPick(int typeId) {
        ThemeTypeSelectedEvent event = new ThemeTypeSelectedEvent();
        event.typeId = typeId;
        MyApplication.getBus().post(event);
    }
}
