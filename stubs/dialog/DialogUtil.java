// Stand-in for the maker's dialog.DialogUtil: a plain progress dialog.
package dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog d = new ProgressDialog(context);
        d.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        d.setCanceledOnTouchOutside(false);
        return d;
    }
}
