package com.pelmevex.app89845.wedgit;

import android.content.Context;

/** A one-button alert: showInfo(message, ok). */
public class AlertTipDialog extends ConfirmDialog {

    public AlertTipDialog(Context context) {
        super(context);
    }
}
