/*
 * A bottom sheet built through Builder, whose flags decide at construction whether the report and
 * add-to-blacklist rows show; the remove-from-blacklist row starts hidden. Share sends the
 * entity's title and link as plain text to a system chooser, copy puts the link on the clipboard,
 * and report starts a report screen by class name. The two blacklist rows only forward to the
 * ShareItemClickListener, so the caller does the real work and calls setBlacklistEnabled to swap
 * which row is visible. Every row dismisses the sheet before doing its action.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.qianfanyun.base.entity.webview.LocalShareEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;
import com.qianfanyun.base.wedgit.share.ShareItemClickListener;

/**
 * The share sheet of a user page or a forum: share the link to another app, copy it, and, as the
 * builder asks, report, put on or take off the blacklist, which go to the item listener.
 */
public class ShareDialog extends Dialog {

    /**
     * Collects the row flags; each setter returns the builder so calls can be chained, and build()
     * makes one dialog from the values set at that moment.
     */
    public static class Builder {
        private final Context context;
        private final int type;
        private boolean showBlacklist;
        private boolean showUnfollow;
        private boolean showReport;

        public Builder(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        public Builder setShowBlacklist(boolean show) {
            showBlacklist = show;
            return this;
        }

        public Builder setShowUnfollow(boolean show) {
            showUnfollow = show;
            return this;
        }

        public Builder setShowReport(boolean show) {
            showReport = show;
            return this;
        }

        public ShareDialog build() {
            return new ShareDialog(this);
        }
    }

    /**
     * Both blacklist rows are kept as fields so setBlacklistEnabled can swap them after
     * construction.
     */
    private final View blacklistView;
    private final View removeBlacklistView;
    private ShareItemClickListener listener;
    /**
     * Null until showShare; while it is null, share and copy do nothing except dismiss.
     */
    private ShareEntity shareEntity;

    private ShareDialog(Builder b) {
        super(b.context, R.style.DialogTheme);
        setContentView(R.layout.dialog_share);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        blacklistView = findViewById(R.id.tv_blacklist);
        removeBlacklistView = findViewById(R.id.tv_remove_blacklist);
        blacklistView.setVisibility(b.showBlacklist ? View.VISIBLE : View.GONE);
        // Always starts hidden, whatever the builder says; only setBlacklistEnabled(false) shows
        // it.
        removeBlacklistView.setVisibility(View.GONE);
        findViewById(R.id.tv_report).setVisibility(b.showReport ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (shareEntity != null) {
                    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, shareEntity.getTitle() + " " + shareEntity.getLink());
                    // FLAG_ACTIVITY_NEW_TASK lets the chooser start from the dialog's context even
                    // when that is not an Activity.
                    getContext().startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
        findViewById(R.id.tv_copy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (shareEntity != null) {
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Only the link goes on the clipboard, without the title, and the toast
                    // confirms the copy.
                    cm.setPrimaryClip(ClipData.newPlainText("link", shareEntity.getLink()));
                    Toast.makeText(getContext(), "已复制", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Report starts whether or not a shareEntity is set, and passes no extras to the
                // screen.
                getContext().startActivity(new Intent().setClassName(getContext(),
                        "com.pelmevex.app89845.activity.ReportActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        blacklistView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Without a listener, the blacklist rows only close the sheet.
                if (listener != null) {
                    listener.onAddBlacklist();
                }
            }
        });
        removeBlacklistView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onRemoveBlacklist();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** false: the user is on the blacklist, so the sheet offers to take them off instead. */
    public void setBlacklistEnabled(boolean enabled) {
        // true shows the add row and hides the remove row, and false does the reverse. This call
        // overrides the builder's showBlacklist, so true shows the add row even if the builder hid
        // it.
        blacklistView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        removeBlacklistView.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    public void setOnShareItemClickListener(ShareItemClickListener l) {
        listener = l;
    }

    public void showShare(ShareEntity share, LocalShareEntity local, Object extra) {
        // Share and copy read this entity when they are tapped; a later call replaces it.
        shareEntity = share;
        show();
    }

    public void show(ShareEntity share, LocalShareEntity local, Object extra) {
        showShare(share, local, extra);
    }
}
