// Stand-in for the maker's Custom2btnDialog: a dialog with a message and two buttons (confirm, cancel) that the
// caller wires up.
package com.qianfanyun.base.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Custom2btnDialog extends Dialog {
    private final TextView contentView;
    private final Button okButton;
    private final Button cancelButton;

    public Custom2btnDialog(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        okButton = new Button(context);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(okButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        cancelButton.setOnClickListener(v -> dismiss());
    }

    /** Shows the dialog with the given message and button texts. */
    public void showInfo(String content, String okText, String cancelText) {
        contentView.setText(content);
        okButton.setText(okText);
        cancelButton.setText(cancelText);
        show();
    }

    /** The same under a title. */
    public void showInfo(String title, String content, String okText, String cancelText) {
        setTitle(title);
        showInfo(content, okText, cancelText);
    }

    public void showContent(String content, String okText, String cancelText) {
        showInfo(content, okText, cancelText);
    }

    public TextView getContentView() { return contentView; }

    public Button getOkButton() { return okButton; }

    public Button getConfirmButton() { return okButton; }

    public Button getCancelButton() { return cancelButton; }
}
