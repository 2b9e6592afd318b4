package com.pelmevex.app89845.wedgit;

import android.content.Context;

/** A one-button message dialog: a title, a message and an OK button. */
public class MessageDialog extends ConfirmDialog {

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    public void show(String title, String message, String ok) {
        fill(title, message, ok, null);
    }

    @Override
    public void showInfo(String title, String message, String ok) {
        fill(title, message, ok, null);
    }

    @Override
    public void showMessage(String title, String message, String ok) {
        fill(title, message, ok, null);
    }
}
