/*
 * Builds a full-width bottom sheet from the photo layout. Only cancel is wired here; callers fetch
 * the camera and album views through the getters and attach their own click handling.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app89845.R;

/** The sheet to change the avatar: take a photo, pick from the album, or cancel. */
public class ChangeAvatarDialog extends Dialog {

    private final View cameraView;
    private final View albumView;

    public ChangeAvatarDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_photo);
        // When there is no window, gravity and size are left to the theme.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cameraView = findViewById(R.id.tv_camera);
        albumView = findViewById(R.id.tv_album);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Nothing is wired to this view here, so a tap does nothing until the caller sets a listener.
     */
    public View getCameraView() {
        return cameraView;
    }

    public View getAlbumView() {
        return albumView;
    }
}
