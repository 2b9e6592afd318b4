/*
 * Keeps the context and the reply page's address. show builds a dialog holding a
 * JavaScript-enabled WebView loaded with that address plus the forum id, pinned to the bottom at
 * 70% of the screen height. Navigation to any address containing "reply_success" is caught and
 * reported through onReplySuccess instead of being loaded. setForumId must be called before show,
 * because the id is read when the page loads, while the callback is read only at navigation time.
 */
package com.pelmevex.app89845.wedgit.video;

import android.app.Dialog;
import android.content.Context;
import androidx.fragment.app.FragmentManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The comment list of a short video that the server serves as a web page: a bottom sheet with
 * the page; a page address holding "reply_success" counts as a new reply.
 */
public class JsCommentListView {

    private final Context context;
    private final String replyUrl;
    /**
     * Stays 0 if setForumId is not called before show.
     */
    private int forumId;
    private Function0<Unit> onReplySuccess;

    public JsCommentListView(Context context, FragmentManager fragmentManager, int replyNum, int targetId,
                             String sourceTag, String replyUrl) {
        this.context = context;
        this.replyUrl = replyUrl;
    }

    public void setForumId(int forumId) {
        this.forumId = forumId;
    }

    public void setOnReplySuccess(Function0<Unit> callback) {
        onReplySuccess = callback;
    }

    public void show() {
        Dialog dialog = new Dialog(context);
        WebView web = new WebView(context);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Without a callback set, such an address loads normally. Returning true keeps the
                // WebView from loading it.
                if (url.contains("reply_success") && onReplySuccess != null) {
                    onReplySuccess.invoke();
                    return true;
                }
                return false;
            }
        });
        // An address ending in /list becomes /list?fid=12, and one ending in ?a=1 becomes
        // ?a=1&fid=12.
        String sep = replyUrl.contains("?") ? "&" : "?";
        web.loadUrl(replyUrl + sep + "fid=" + forumId);
        dialog.setContentView(web);
        // If the dialog has no window, it shows at its default size and position.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // For example, a screen 2000 px tall gives a sheet 1400 px high.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (context.getResources().getDisplayMetrics().heightPixels * 0.7f));
        }
        dialog.show();
    }
}
