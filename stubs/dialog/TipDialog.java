// Stand-in for the maker's dialog.TipDialog: a message with one confirm button.
package dialog;

import android.content.Context;

public class TipDialog extends SingleButtonDialog {
    public TipDialog(Context context) {
        super(context);
    }
}
