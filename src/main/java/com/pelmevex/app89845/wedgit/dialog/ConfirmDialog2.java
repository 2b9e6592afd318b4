package com.pelmevex.app89845.wedgit.dialog;

import android.content.Context;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** 确认对话框, as wedgit.ConfirmDialog. */
public class ConfirmDialog2 extends com.pelmevex.app89845.wedgit.ConfirmDialog {

    public ConfirmDialog2(Context context) {
        super(context);
    }

    public ConfirmDialog2(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The dating prompt of the given type (1 a message to a user, 3 the greetings used up): the
     * message with confirm and cancel; confirm closes it and hands the type to onConfirm, whose
     * caller opens the pay screen.
     */
    public ConfirmDialog2(Context context, final int type, String message, final Function1<Integer, Unit> onConfirm) {
        this(context);
        setContent(message, null, "");
        getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onConfirm.invoke(type);
            }
        });
    }
}
