// Stand-in for the maker's helper.DialogUtil: a plain progress dialog.
package helper;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {
    public static ProgressDialog getProgressDialog(Context context) {
        return dialog.DialogUtil.createProgressDialog(context);
    }
}
