/*
 * A bottom sheet for one piece of text. The copy button puts the text on the system clipboard and
 * shows a short toast, and either button closes the sheet.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelmevex.app89845.R;

/** The long-press menu of a post's text: copy the text, or cancel. */
public class ContentDialog extends Dialog {

    /**
     * The content is captured when the dialog is built, so showing other text needs a new dialog.
     */
    public ContentDialog(final Context context, final String content) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_content);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip is plain text labelled "content"; it replaces whatever primary clip the
                // clipboard held.
                cm.setPrimaryClip(ClipData.newPlainText("content", content));
                Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
