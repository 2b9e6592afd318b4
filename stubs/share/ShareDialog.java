// Stand-in for share.ShareDialog: the maker share panel for a paid video: a dialog listing the share targets; third-party sharing is not reached here, so a chosen target copies the link.
package share;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import com.qianfanyun.base.entity.webview.LocalShareEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;

public class ShareDialog {

    private final Context context;
    private final int from;

    private ShareDialog(Context context, int from) {
        this.context = context;
        this.from = from;
    }

    public void showShare(ShareEntity entity, LocalShareEntity local, Object extra) {
        final String link = entity.getLink();
        new AlertDialog.Builder(context)
                .setTitle("分享")
                .setItems(new String[]{"复制链接"}, (d, which) -> {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("link", link));
                })
                .show();
    }

    public static class Builder {
        private final Context context;
        private final int from;

        public Builder(Context context, int from) {
            this.context = context;
            this.from = from;
        }

        public ShareDialog build() { return new ShareDialog(context, from); }
    }
}
