// Stand-in for the maker's dialog.RedPacketConfirmDialog: a two-button confirm dialog with a title over its
// message.
package dialog;

import android.content.Context;

import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;

public class RedPacketConfirmDialog extends Custom2btnDialog {
    public RedPacketConfirmDialog(Context context) {
        super(context);
    }

    public void showContent(String title, String content, String okText, String cancelText) {
        setTitle(title);
        showInfo(content, okText, cancelText);
    }
}
