/*
 * Bottom menu for one reply under a post, using the same layout as PaiMenuDialog: copy, report or
 * delete, cancel, and an admin link. The constructor looks up the reply by its index in the post's
 * reply list, and init binds the views, sizes the window and wires every row. Whether the report
 * row reports or deletes is decided once, by comparing the reply's author with the session uid. A
 * successful delete edits the post entity in place and notifies the adapter so the reply list
 * redraws.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.ReportActivity;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app89845.entity.pai.SimpleReplyEntity;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.UserSession;

/**
 * 闲话回复长按Dialog
 * 功能包括：复制/举报/删除
 */
public class ReplyMenuDialog extends Dialog {

    private Context context;
    private TextView copyView, reportView, cancelView;
    private TextView managerView;
    /**
     * Looked up once from pai.getReplies() at replyIndex; every row reads from this object.
     */
    private InfoFlowPaiEntity.Reply reply;
    /**
     * Used again on delete to remove the entry at this position from the same list.
     */
    private int replyIndex;
    private InfoFlowPaiEntity pai;
    private int paiId;
    /**
     * Notified after a successful delete so the list redraws.
     */
    private RecyclerView.Adapter adapter;// 回复列表的adapter

    /**
     * pai must be non-null and replyIndex must lie within its reply list, otherwise the get throws
     * before the dialog is built.
     */
    public ReplyMenuDialog(Context context, InfoFlowPaiEntity pai, int replyIndex, RecyclerView.Adapter adapter) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.pai = pai;
        this.paiId = pai.getId();
        this.replyIndex = replyIndex;
        this.reply = pai.getReplies().get(replyIndex);
        this.adapter = adapter;
        init();
    }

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
        if (!MyApplication.getInstance().getIsAdmin()) {
            managerView.setVisibility(View.GONE);
        } else {
            managerView.setVisibility(View.VISIBLE);
        }
    }

    private void configureWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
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
                // The admin link uses the reply's own id, while PaiMenuDialog passes the post id.
                String url = ApiUrls.adminSideReplyUrl + "?id=" + reply.getId();
                IntentLauncher.openWebUrl(context, url, null);
                dismiss();
            }
        });
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager copy = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only the reply text, as plain text labelled "reply".
                copy.setPrimaryClip(ClipData.newPlainText("reply", reply.getContent()));
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        if (reply.getUser_id() == UserSession.getInstance().getUid()) {// 如果是自己回复的，那么只能进行删除不能举报
            // Both the row's label and its action are switched, so the same view acts either as
            // delete or as report.
            reportView.setText("删除");
            reportView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu stays open here; it closes in onAfter once the request finishes.
                    deleteReply(reply.getId());
                }
            });
        } else {
            reportView.setText("举报");
            reportView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same extras as the post report in PaiItemDialog, except type is 2 and
                    // extend_id carries the reply id.
                    Intent intent = new Intent(context, ReportActivity.class);
                    intent.putExtra("user_id", reply.getUser_id());
                    intent.putExtra("belong_type", 2);
                    intent.putExtra("type", 2);
                    intent.putExtra("belong_id", paiId);
                    intent.putExtra("extend_id", reply.getId());
                    // Dismissed before the report activity starts.
                    dismiss();
                    context.startActivity(intent);
                }
            });
        }

    }

    /**
     * 删除闲话的回复
     */
    private void deleteReply(final int replyId) {
        // A fresh ForumApi3 is made for each call; the reply id goes out through fetchReplyDetail
        // and the result goes to handleDeleteResult.
        ForumApi3 api3 = new ForumApi3();
        api3.fetchReplyDetail(replyId, new BaseResultCallback() {

            @Override
            public void onSuccess(Object obj) {
                handleDeleteResult((SimpleReplyEntity) obj);
            }

            @Override
            public void onBefore(com.squareup.okhttp.Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    // Closes the menu when the request ends, whether it succeeded or failed;
                    // exceptions are printed.
                    ReplyMenuDialog.this.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e, int statusCode) {
                try {
                    Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // On ret 0, reply_num drops by one and the reply at replyIndex is removed with the
            // int-index remove, then the adapter is fully refreshed. Example: replies [a, b, c]
            // with replyIndex 1 and reply_num 3 become [a, c] with 2. Any other ret shows the
            // failure toast and changes nothing.
            public void handleDeleteResult(SimpleReplyEntity data) {
                super.onSuccess(data);
                try {
                    if (data.getRet() == 0) { // success
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        pai.setReply_num(pai.getReply_num() - 1);
                        pai.getReplies().remove(replyIndex);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
