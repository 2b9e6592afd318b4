package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Asks the user to bind a phone number: a message with bind and cancel buttons, and a third button
 * to contact the service.
 */
public class BindPhoneDialog extends ConfirmDialog {

    private final Button contactButton;

    public BindPhoneDialog(Context context) {
        super(context);
        contactButton = new Button(context);
        contactButton.setText("联系客服");
        ((LinearLayout) getConfirmButton().getParent()).addView(contactButton,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public Button getContactButton() {
        return contactButton;
    }
}
