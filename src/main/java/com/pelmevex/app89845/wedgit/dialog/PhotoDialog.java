/*
 * A bottom photo-source sheet whose three buttons share one click handler. The handler closes the
 * sheet and then tells the listener which button was tapped.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pelmevex.app89845.R;

/** A bottom sheet to take a photo, pick one from the album, or cancel. */
public class PhotoDialog extends Dialog {

    public interface OnPhotoSelectListener {
        void onCameraClick(View view);

        void onAlbumClick(View view);

        void onCancelClick(View view);
    }

    /**
     * May be null. It is read at click time, so it can be set at any point before a tap.
     */
    private OnPhotoSelectListener listener;

    public PhotoDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_photo);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing happens first and does not depend on the listener, so with no listener
                // every button just closes the sheet.
                dismiss();
                if (listener == null) {
                    return;
                }
                if (v.getId() == R.id.tv_camera) {
                    listener.onCameraClick(v);
                } else if (v.getId() == R.id.tv_album) {
                    listener.onAlbumClick(v);
                } else {
                    // Any id other than camera or album, which here can only be the cancel button,
                    // is reported as cancel.
                    listener.onCancelClick(v);
                }
            }
        };
        findViewById(R.id.tv_camera).setOnClickListener(click);
        findViewById(R.id.tv_album).setOnClickListener(click);
        findViewById(R.id.tv_cancel).setOnClickListener(click);
    }

    public void setListener(OnPhotoSelectListener l) {
        listener = l;
    }
}
