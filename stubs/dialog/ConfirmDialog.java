// Stand-in for the maker's dialog.ConfirmDialog: a message with confirm and cancel buttons (the maker's two-button
// dialog); showDialog runs the given action on confirm.
package dialog;

import android.content.Context;

import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ConfirmDialog extends Custom2btnDialog {
    public ConfirmDialog(Context context) {
        super(context);
    }

    public void showDialog(final Function0<Unit> onConfirm) {
        getOkButton().setOnClickListener(v -> {
            dismiss();
            onConfirm.invoke();
        });
        showInfo("确定继续吗？", "确定", "取消");
    }
}
