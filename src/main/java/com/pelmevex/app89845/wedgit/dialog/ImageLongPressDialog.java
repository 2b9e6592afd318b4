/*
 * A bottom sheet that acts on the address of the last image passed to show: open it in whatever
 * app handles the link, copy it, or cancel. The address lives in a field, so show(String) must
 * come before any button is tapped.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app89845.R;

/**
 * The menu of a long-pressed picture in a web page: open it in the browser, copy its address, or
 * cancel.
 */
public class ImageLongPressDialog extends Dialog {

    /**
     * Null until show(String) runs; a plain show() keeps the previous address.
     */
    private String url;

    public ImageLongPressDialog(final Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_image_long_press);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // If no installed app handles the link, the exception is swallowed and the tap
                // only closes the sheet.
                try {
                    // NEW_TASK lets this start from a context that is not an Activity.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the address as plain text labelled "url". Unlike the open path, nothing
                // is shown to the user afterwards.
                cm.setPrimaryClip(ClipData.newPlainText("url", url));
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(String imageUrl) {
        url = imageUrl;
        show();
    }

    public void showWithUrl(String imageUrl) {
        show(imageUrl);
    }
}
