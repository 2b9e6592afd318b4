package com.pelmevex.app89845.wedgit.dialog;

import android.content.Context;

/** Shows a QR code picture (a group's code, the matchmaker's WeChat code) over the screen. */
public class QrCodeDialog extends ImageDialog {

    public QrCodeDialog(Context context) {
        super(context);
    }

    public void showWithImage(String url) {
        showImage(url);
    }

    public void showWithUrl(String url) {
        showImage(url);
    }
}
