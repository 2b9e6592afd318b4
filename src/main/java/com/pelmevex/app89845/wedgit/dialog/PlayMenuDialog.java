/*
 * A full-width bottom sheet with two actions: share hands the file at videoPath to a system
 * chooser as a FileProvider content URI, and cancel only closes the sheet. setVideoPath has to be
 * called before the share tap; until then the tap closes the sheet and sends nothing.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.pelmevex.app89845.R;

import java.io.File;

/** The menu of a playing video: share the video file to another app, or cancel. */
public class PlayMenuDialog extends Dialog {

    private String videoPath;

    public PlayMenuDialog(final Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_play_menu);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (videoPath != null) {
                    // The file is wrapped in a content URI for that authority, and
                    // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read it. getUriForFile
                    // throws if the path lies outside the provider's configured roots.
                    Intent send = new Intent(Intent.ACTION_SEND).setType("video/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.pelmevex.app89845.fileprovider", new File(videoPath)));
                    // FLAG_ACTIVITY_NEW_TASK lets the chooser start even when context is not an
                    // Activity.
                    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }
}
