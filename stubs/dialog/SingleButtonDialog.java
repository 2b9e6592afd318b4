// Stand-in for the maker's dialog.SingleButtonDialog: a title, a message and one button.
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SingleButtonDialog extends Dialog {
    private final TextView content;
    private final Button okButton;

    public SingleButtonDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        content = new TextView(context);
        okButton = new Button(context);
        root.addView(content);
        root.addView(okButton);
        setContentView(root);
        okButton.setOnClickListener(v -> dismiss());
    }

    public void showInfo(String title, CharSequence message, String okText) {
        setTitle(title);
        content.setText(message);
        okButton.setText(okText);
        show();
    }

    public Button getOkButton() { return okButton; }
}
