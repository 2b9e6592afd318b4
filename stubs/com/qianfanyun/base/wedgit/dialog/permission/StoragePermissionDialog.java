// Stand-in for the maker's StoragePermissionDialog: explains why storage access is asked for, with confirm and
// cancel buttons that the caller wires up.
package com.qianfanyun.base.wedgit.dialog.permission;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StoragePermissionDialog extends Dialog {
    private final Button confirmButton;
    private final Button cancelButton;

    public StoragePermissionDialog(Context context, String purpose) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText("需要存储权限，用于" + purpose);
        root.addView(text);
        confirmButton = new Button(context);
        confirmButton.setText("去开启");
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        root.addView(confirmButton);
        root.addView(cancelButton);
        setContentView(root);
    }

    public Button getConfirmButton() { return confirmButton; }

    public Button getCancelButton() { return cancelButton; }
}
