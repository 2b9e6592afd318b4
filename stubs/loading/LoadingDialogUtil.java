// Stand-in for the maker's loading.LoadingDialogUtil (a Kotlin object): one progress dialog over the top screen.
package loading;

import android.app.Activity;
import android.app.ProgressDialog;

import com.wangjing.utilslibrary.ActivityStack;
import dialog.DialogUtil;

public class LoadingDialogUtil {
    public static final LoadingDialogUtil INSTANCE = new LoadingDialogUtil();
    private ProgressDialog dialog;

    public void show(String message) {
        dismiss();
        Activity top = ActivityStack.getTopActivity();
        if (top == null) return;
        dialog = DialogUtil.createProgressDialog(top);
        dialog.setMessage(message);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
