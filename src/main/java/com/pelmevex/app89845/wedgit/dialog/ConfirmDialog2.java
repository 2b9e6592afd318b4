package com.pelmevex.app89845.wedgit.dialog;

import android.content.Context;

/** 确认对话框, as wedgit.ConfirmDialog. */
public class ConfirmDialog2 extends com.pelmevex.app89845.wedgit.ConfirmDialog {

    public ConfirmDialog2(Context context) {
        super(context);
    }

    public ConfirmDialog2(Context context, int theme) {
        super(context, theme);
    }
}
