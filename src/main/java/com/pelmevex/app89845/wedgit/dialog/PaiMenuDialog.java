/*
 * Bottom menu for a post, built from the shared reply layout. Its cancel and admin rows are wired
 * internally, while the copy and report rows get their handlers from the caller through setters.
 * The constructor runs init, so the views exist before any setter is called.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.util.IntentLauncher;

public class PaiMenuDialog extends Dialog {

    /**
     * Found through the window in bindViews; package-private, so classes in this package can reach
     * them directly.
     */
    TextView copyView, reportView, cancelView;
    TextView managerView;
    Context context;
    int paiId;

    public PaiMenuDialog(Context context, int paiId) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.paiId = paiId;
        init();
    }

    /**
     * setContentView must come before bindViews, whose findViewById calls search the window
     * content. bindViews must come before bindListeners, which dereferences the views it found.
     */
    public void init() {
        setContentView(R.layout.pai_reply_dialog);
        bindViews();
        configureWindow();
        bindListeners();
    }

    private void bindViews() {
        LayoutInflater.from(context).inflate(R.layout.pai_reply_dialog, null);
        copyView = (TextView) getWindow().findViewById(R.id.copy);
        cancelView = (TextView) getWindow().findViewById(R.id.cancel);
        reportView = (TextView) getWindow().findViewById(R.id.report);
        managerView = (TextView) getWindow().findViewById(R.id.tv_manager);
        // Set both ways, so the admin row is visible only when MyApplication reports admin.
        if (!MyApplication.getInstance().getIsAdmin()) {
            managerView.setVisibility(View.GONE);
        } else {
            managerView.setVisibility(View.VISIBLE);
        }
    }

    private void configureWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Full width and content height, pinned to the screen bottom.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }

    private void bindListeners() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        managerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses adminSideReplyUrl with the post id; for example, paiId 42 gives
                // adminSideReplyUrl + "?id=42".
                String url = ApiUrls.adminSideReplyUrl + "?id=" + paiId;
                IntentLauncher.openWebUrl(context, url, null);
                dismiss();
            }
        });
    }

    public void setCopyListener(View.OnClickListener listener) {
        copyView.setOnClickListener(listener);
    }

    public void setReportListener(View.OnClickListener listener) {
        reportView.setOnClickListener(listener);
    }

    /**
     * Exposes the report row so callers can relabel or hide it.
     */
    public TextView getReportView() {
        return reportView;
    }


}
