/*
 * Anchors the dialog to the bottom of the screen at full width. The two item rows start with no
 * listener, so tapping them does nothing until setItemClickListeners is called. Only the cancel
 * row dismisses the sheet by itself.
 */
package com.pelmevex.app89845.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pelmevex.app89845.R;

/** A bottom sheet with two choices and a cancel row; each choice runs the listener given for it. */
public class ChooseMediaDialog extends Dialog {

    /**
     * Protected so that subclasses can hide or change a row.
     */
    protected TextView firstItem;
    protected TextView secondItem;

    public ChooseMediaDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_choose_media);
        firstItem = (TextView) findViewById(R.id.tv_first);
        secondItem = (TextView) findViewById(R.id.tv_second);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setItemTexts(String first, String second) {
        firstItem.setText(first);
        secondItem.setText(second);
    }

    /**
     * The given listeners do not close the sheet; a listener that should close it must call
     * dismiss itself. Passing null leaves that row with no action.
     */
    public void setItemClickListeners(View.OnClickListener first, View.OnClickListener second) {
        firstItem.setOnClickListener(first);
        secondItem.setOnClickListener(second);
    }
}
