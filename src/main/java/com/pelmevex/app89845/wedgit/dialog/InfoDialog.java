/*
 * A notice with a single confirm button, built only through create and styled with chained
 * setters. The imported ConfirmDialog is the one in the wedgit package, because a single-type
 * import takes precedence over the same-named class in this package.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.app89845.wedgit.ConfirmDialog;

/** A titled notice with a confirm button; built with create() and chained setters. */
public class InfoDialog extends ConfirmDialog {

    private InfoDialog(Context context) {
        super(context);
        // Hiding cancel here leaves confirm as the only action.
        getCancelButton().setVisibility(View.GONE);
    }

    public static InfoDialog create(Context context) {
        return new InfoDialog(context);
    }

    public InfoDialog setTitleText(String title) {
        // The title view comes from the parent's layout and becomes visible only when a title is
        // set.
        TextView titleView = (TextView) findViewById(com.pelmevex.app89845.R.id.tv_title);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public InfoDialog setContentText(String content) {
        getContentView().setText(content);
        return this;
    }

    public InfoDialog setContentColor(int color) {
        getContentView().setTextColor(color);
        return this;
    }

    public InfoDialog setConfirmText(String text) {
        getConfirmButton().setText(text);
        return this;
    }

    public InfoDialog setConfirmColor(int color) {
        getConfirmButton().setTextColor(color);
        return this;
    }
}
