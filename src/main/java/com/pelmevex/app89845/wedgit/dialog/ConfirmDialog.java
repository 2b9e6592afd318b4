package com.pelmevex.app89845.wedgit.dialog;

import android.content.Context;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** 确认对话框, as wedgit.ConfirmDialog, with a confirm callback for the Kotlin-style callers. */
public class ConfirmDialog extends com.pelmevex.app89845.wedgit.ConfirmDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    /** Asks to confirm; onConfirm runs when the confirm button is tapped. */
    public void showConfirm(final Function0<Unit> onConfirm) {
        getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onConfirm.invoke();
            }
        });
        show();
    }

    public void showDialog(Function0<Unit> onConfirm) {
        showConfirm(onConfirm);
    }
}
