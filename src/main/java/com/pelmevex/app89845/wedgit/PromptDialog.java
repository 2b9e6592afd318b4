package com.pelmevex.app89845.wedgit;

import android.content.Context;

/** A two-button prompt: setDialogTexts(message, ok, cancel). */
public class PromptDialog extends ConfirmDialog {

    public PromptDialog(Context context) {
        super(context);
    }
}
