/*
 * Shows text full screen in a selectable 20 sp TextView inside a fragment-hosted dialog. The text
 * is kept across recreation through the saved state.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.widget.TextView;

/** Shows a chat message's whole text full screen, selectable. */
public class DisplayTextDialog extends DialogFragment {

    private CharSequence text;

    /**
     * Call before showing. This is not called again after the fragment is recreated, so the saved
     * copy supplies the text then.
     */
    public void setText(CharSequence text) {
        this.text = text;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("text", text);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            text = savedInstanceState.getCharSequence("text");
        }
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextSize(20);
        view.setTextIsSelectable(true);
        // 24 dp turned into pixels: at density 2.0 the padding is 48 px on every side.
        int pad = (int) (getResources().getDisplayMetrics().density * 24);
        view.setPadding(pad, pad, pad, pad);
        dialog.setContentView(view);
        return dialog;
    }
}
