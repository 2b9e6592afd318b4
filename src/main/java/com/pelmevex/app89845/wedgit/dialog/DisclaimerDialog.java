/*
 * Shows a non-cancelable notice with a title, a message and a single OK button. The caller
 * supplies the texts through showContent, which also shows the dialog, and supplies the OK action
 * through setOkClickListener.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmevex.app89845.R;

public class DisclaimerDialog extends Dialog{

    public DisclaimerDialog(@NonNull Context context) {
        this(context, R.style.DialogTheme);
    }

    private TextView titleView;
    private TextView contentView;
    private Button okButton;

    private DisclaimerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_disclaimer);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        okButton = findViewById(R.id.btn_ok);
        // With cancel off, neither back press nor an outside touch closes it. Nothing here
        // dismisses on OK, so the caller's listener has to close the dialog.
        setCancelable(false);
    }

    public void showContent(String title, String content, String okText){
        titleView.setText(title);
        contentView.setText(content);
        okButton.setText(okText);
        show();
    }

    public void setOkClickListener(View.OnClickListener clickListener){
        okButton.setOnClickListener(clickListener);
    }
}
