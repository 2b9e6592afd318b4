package com.pelmevex.app89845.wedgit.dialog;

import android.content.Context;

/** Shows a QR code picture (a group's code) over the screen. */
public class QrCodeDialog extends ImageDialog {

    public QrCodeDialog(Context context) {
        super(context);
    }

    public void showWithImage(String url) {
        showImage(url);
    }
}
