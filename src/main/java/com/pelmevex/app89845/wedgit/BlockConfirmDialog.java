package com.pelmevex.app89845.wedgit;

import android.content.Context;

/** Asks to confirm putting a user on the blacklist: setInfo/showConfirm(name or message, ok, cancel). */
public class BlockConfirmDialog extends ConfirmDialog {

    public BlockConfirmDialog(Context context) {
        super(context);
    }
}
