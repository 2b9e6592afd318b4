package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Asks for a short text, such as the reason to reject a request; showInfo(ok, cancel). */
public class InputDialog extends ConfirmDialog {

    private final EditText input;

    public InputDialog(Context context) {
        super(context);
        input = new EditText(context);
        input.setHint("请输入理由");
        LinearLayout box = (LinearLayout) getContentView().getParent();
        box.addView(input, box.indexOfChild(getContentView()) + 1);
    }

    /** Shows an empty input with the two buttons. */
    @Override
    public void showInfo(String ok, String cancel) {
        input.setText("");
        fill(null, null, ok, cancel);
        getContentView().setVisibility(android.view.View.GONE);
    }

    public String getInputText() {
        return input.getText().toString();
    }
}
