package com.pelmevex.app89845.wedgit;

import android.content.Context;

/** A one-button tip: a message and a confirm button (setContent/showInfo(message, ok)). */
public class TipDialog extends ConfirmDialog {

    public TipDialog(Context context) {
        super(context);
    }
}
