/*
 * Finds its views once in the constructor. Every public text method passes straight to the one
 * fill step, which sets the texts, decides which views show, then shows the dialog. The
 * same-bodied methods differ only in which arguments they pass as null. The button getters hand
 * out the same two buttons under many names.
 */
package com.pelmevex.app89845.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmevex.app89845.R;

/**
 * 确认对话框: an optional title, a message and one or two buttons. Each text setter fills the views
 * and shows the dialog; until the caller sets its own listener a button only dismisses it. The
 * numbered ConfirmDialogs and the ones in wedgit.dialog are this dialog under the names their
 * callers use.
 */
public class ConfirmDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;

    public ConfirmDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_confirm);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        // One listener object serves both buttons, so until replaced each button only closes the
        // dialog.
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        confirmButton.setOnClickListener(dismiss);
        cancelButton.setOnClickListener(dismiss);
    }

    /** Fills the dialog and shows it; an empty title or button text hides that view. */
    protected void fill(String title, String message, String ok, String cancel) {
        titleView.setText(title);
        // The title is hidden when it is null or empty, so the one- and two-button forms, which
        // pass null, never show one.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(message);
        // The message is made visible again on every fill because setOptions hides it; without
        // this, a later message would stay hidden.
        contentView.setVisibility(View.VISIBLE);
        // A null or empty button text keeps the label from the layout or from an earlier call.
        // Example: showInfo("Saved", null) keeps whatever the confirm button said before.
        if (!TextUtils.isEmpty(ok)) {
            confirmButton.setText(ok);
        }
        if (!TextUtils.isEmpty(cancel)) {
            cancelButton.setText(cancel);
        }
        // The cancel button is hidden only for null. An empty string leaves it visible with its
        // earlier label, so the one-button forms hide it and the two-button forms with "" do not.
        cancelButton.setVisibility(cancel == null ? View.GONE : View.VISIBLE);
        // Each call shows the dialog, so the text methods double as the way to open it.
        show();
    }

    // message and one button
    public void setContent(String message, String ok) {
        // Passes null for cancel, which hides the cancel button.
        fill(null, message, ok, null);
    }

    public void showInfo(String message, String ok) {
        fill(null, message, ok, null);
    }

    public void showMessage(String message, String ok) {
        fill(null, message, ok, null);
    }

    // message and two buttons
    public void setContent(String message, String ok, String cancel) {
        fill(null, message, ok, cancel);
    }

    public void setTexts(String message, String ok, String cancel) {
        fill(null, message, ok, cancel);
    }

    public void setInfo(String message, String ok, String cancel) {
        fill(null, message, ok, cancel);
    }

    public void setMessage(String message, String ok, String cancel) {
        fill(null, message, ok, cancel);
    }

    public void setDialogTexts(String message, String ok, String cancel) {
        fill(null, message, ok, cancel);
    }

    public void setup(String message, String ok, String cancel) {
        fill(null, message, ok, cancel);
    }

    public void show(String message, String ok, String cancel) {
        fill(null, message, ok, cancel);
    }

    public void showInfo(String message, String ok, String cancel) {
        fill(null, message, ok, cancel);
    }

    public void showDialog(String message, String ok, String cancel) {
        fill(null, message, ok, cancel);
    }

    public void showConfirm(String message, String ok, String cancel) {
        fill(null, message, ok, cancel);
    }

    public void showMessage(String message, String ok, String cancel) {
        fill(null, message, ok, cancel);
    }

    // title, message and two buttons
    public void setContent(String title, String message, String ok, String cancel) {
        fill(title, message, ok, cancel);
    }

    public void setTexts(String title, String message, String ok, String cancel) {
        fill(title, message, ok, cancel);
    }

    public void setInfo(String title, String message, String ok, String cancel) {
        fill(title, message, ok, cancel);
    }

    public void showInfo(String title, String message, String ok, String cancel) {
        fill(title, message, ok, cancel);
    }

    public void showDialog(String title, String message, String ok, String cancel) {
        fill(title, message, ok, cancel);
    }

    public void showConfirm(String title, String message, String ok, String cancel) {
        fill(title, message, ok, cancel);
    }

    /** Two choices and no message, such as the two sexes. */
    public void setOptions(String first, String second) {
        // The two choices become the confirm and cancel button labels.
        fill(null, null, first, second);
        // The message is hidden after fill has already shown the dialog.
        contentView.setVisibility(View.GONE);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        // Replaces the dismiss listener, so the dialog then stays open on confirm unless the new
        // listener dismisses it.
        confirmButton.setOnClickListener(listener);
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getMessageView() {
        return contentView;
    }

    // the confirm (first, right) button
    public Button getConfirmButton() {
        // All these names return the same button, so a listener or text set through any of them
        // changes the same view.
        return confirmButton;
    }

    public Button getOkButton() {
        return confirmButton;
    }

    public Button getPositiveButton() {
        return confirmButton;
    }

    public Button getPrimaryButton() {
        return confirmButton;
    }

    public Button getFirstButton() {
        return confirmButton;
    }

    public Button getFirstView() {
        return confirmButton;
    }

    public Button getConfirmView() {
        return confirmButton;
    }

    public Button getRightButton() {
        return confirmButton;
    }

    // the cancel (second, left) button
    public Button getCancelButton() {
        // All these names return the cancel button; setting its listener removes its dismiss
        // action.
        return cancelButton;
    }

    public Button getNegativeButton() {
        return cancelButton;
    }

    public Button getSecondaryButton() {
        return cancelButton;
    }

    public Button getSecondButton() {
        return cancelButton;
    }

    public Button getSecondView() {
        return cancelButton;
    }

    public Button getCancelView() {
        return cancelButton;
    }

    public Button getLeftButton() {
        return cancelButton;
    }
}
