package com.pelmevex.app89845.wedgit.dialog;

import android.content.Context;

/** The long-press menu of a picture in the X5 web page; as ImageLongPressDialog. */
public class LongClickDialog extends ImageLongPressDialog {

    public LongClickDialog(Context context) {
        super(context);
    }

    public void showForImage(String imageUrl) {
        show(imageUrl);
    }
}
