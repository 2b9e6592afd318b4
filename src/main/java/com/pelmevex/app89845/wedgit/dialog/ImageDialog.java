/*
 * Shows one remote image in a screen-wide dialog that closes when the image is tapped. The dialog
 * is built once and refilled by each showImage call.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.util.ScreenUtil;

/** Shows one image over the screen; a tap closes it. */
public class ImageDialog extends Dialog {

    private final SimpleDraweeView image;

    public ImageDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_image);
        // The width is the full screen width in pixels, and the height follows the image view.
        getWindow().setLayout(ScreenUtil.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        image = (SimpleDraweeView) findViewById(R.id.sdv_image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showImage(String url) {
        // Null becomes an empty string because Uri.parse does not accept null.
        image.setImageURI(Uri.parse(url == null ? "" : url));
        show();
    }
}
