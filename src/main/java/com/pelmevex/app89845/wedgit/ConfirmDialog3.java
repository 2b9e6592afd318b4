/*
 * Adds no behaviour to ConfirmDialog; each constructor only forwards its context and theme to the
 * parent.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;

/** 确认对话框, as ConfirmDialog. */
public class ConfirmDialog3 extends ConfirmDialog {

    public ConfirmDialog3(Context context) {
        super(context);
    }

    public ConfirmDialog3(Context context, int theme) {
        super(context, theme);
    }
}
