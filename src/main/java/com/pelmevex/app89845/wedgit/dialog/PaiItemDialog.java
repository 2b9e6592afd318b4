/*
 * Bottom-sheet menu for a long-pressed feed post, offering copy, blacklist, delete, report and an
 * admin link. The options shown depend on whether the post's author is the signed-in user and
 * whether the app reports admin rights. The constructor copies the post's id, author id, nickname
 * and text into fields, inflates the layout and calls initViews, which sends every option's click
 * to onClick. onClick dispatches on the tapped view id, and the blacklist and delete branches
 * first build a confirm dialog whose confirm button calls blacklistUser or deletePai. Both
 * requests share one ProgressDialog and report success back through PaiActionListener, so the
 * caller can drop the blocked user's or deleted post's items.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.ReportActivity;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.chat.Chat_BadManEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app89845.util.BlacklistReporter;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.BlockConfirmDialog;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.pelmevex.app89845.wedgit.ConfirmDialog3;

/**
 * 闲话items长按点击Dialog
 * 主要功能：复制/加入黑名单/删除/举报
 */
public class PaiItemDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for toasts, system services and starting activities, including from request callbacks
     * that run after this menu has been dismissed.
     */
    private Context context;
    /**
     * Copied from the post in the constructor: content goes to the clipboard and nickname is shown
     * in the block confirmation.
     */
    private String content, nickname;
    /**
     * paiId identifies the post for delete, report and the admin URL; userId is its author,
     * compared with the session uid to decide which options show.
     */
    private int paiId, userId;
    /**
     * contentView is the inflated root, and the others are the option rows looked up from it in
     * initViews.
     */
    private LinearLayout contentView, copyLayout, blacklistLayout, deleteLayout, reportLayout, managerLayout, cancelLayout;
    /**
     * Created once per dialog in the constructor and used only by deletePai.
     */
    private ForumApi3 paiApi;
    /**
     * Created lazily on the first blacklistUser call and reused afterwards.
     */
    private SocialApi blacklistApi;// 加入黑名单
    /**
     * One spinner shared by both requests: initViews gives it the blacklist message, and
     * deletePai's onBefore replaces that with the deleting message before showing it.
     */
    private ProgressDialog progressDialog;
    /**
     * Receives results only when the server reply has ret 0.
     */
    private PaiActionListener listener;
    /**
     * Kept whole so the delete branch can read its redpkg count.
     */
    private InfoFlowPaiEntity pai;

    /**
     * Fired after a successful blacklist or delete so the caller can update its list;
     * onBlacklisted gets the author id and onDeleted the post id.
     */
    public interface PaiActionListener {
        public void onBlacklisted(int userId);

        public void onDeleted(int id);
    }

    /**
     * pai must be non-null because its fields are read at once. The fields must be set before
     * initViews runs, since it compares userId with the session uid.
     */
    public PaiItemDialog(Context context, InfoFlowPaiEntity pai, PaiActionListener listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.pai = pai;
        this.paiId = pai.getId();
        this.userId = pai.getUser_id();
        this.nickname = pai.getNickname();
        this.content = pai.getContent();
        this.listener = listener;
        paiApi = new ForumApi3();
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_pai_item, null);
        setContentView(contentView);

        // Anchors the dialog to the screen bottom at full screen width and wrap-content height,
        // with a bottom slide animation; tapping outside cancels it.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(ScreenUtil.getScreenWidth(this.context), LinearLayout.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    /**
     * Builds the spinner, finds each option row and routes all clicks to onClick, then hides
     * options. The author keeps delete but loses blacklist and report; anyone else keeps blacklist
     * and report but loses delete. Example: when uid 7 views a post by user 7, delete stays
     * visible and blacklist and report are hidden.
     */
    private void initViews() {
        UserSession userSession = UserSession.getInstance();
        boolean isSelf = (userId == userSession.getUid());// 判断是否是自己，自己只能有删除选项
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在加入黑名单...");
        managerLayout = (LinearLayout) contentView.findViewById(R.id.pai_item_manager);
        copyLayout = (LinearLayout) contentView.findViewById(R.id.pai_item_copy);
        blacklistLayout = (LinearLayout) contentView.findViewById(R.id.pai_item_blacklist);
        deleteLayout = (LinearLayout) contentView.findViewById(R.id.pai_item_delete);
        reportLayout = (LinearLayout) contentView.findViewById(R.id.pai_item_report);
        cancelLayout = (LinearLayout) contentView.findViewById(R.id.pai_item_cancel);
        managerLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        blacklistLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        if (isSelf) {
            blacklistLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.GONE);
        } else {
            deleteLayout.setVisibility(View.GONE);
        }
        // Visibility is set both ways, so the admin row never depends on the layout's default.
        if (!MyApplication.getInstance().getIsAdmin()) {
            managerLayout.setVisibility(View.GONE);
        } else {
            managerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch either finishes the action itself or dismisses this menu and hands off to
        // another screen or dialog.
        switch (v.getId()) {
            case R.id.pai_item_copy:
                // Puts the post text on the clipboard as plain text labelled "onItemLongClick",
                // then confirms with a toast.
                ClipboardManager copy = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setPrimaryClip(ClipData.newPlainText("onItemLongClick", this.content));
                Toast.makeText(this.context, "复制成功", Toast.LENGTH_SHORT).show();
                dismiss();
                break;
            case R.id.pai_item_blacklist:
                // A signed-out user is sent to LoginActivity instead of blocking anyone, and the
                // menu closes.
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(this.context, LoginActivity.class);
                    this.context.startActivity(intent);
                    dismiss();
                    return;
                }
                UserSession userSession = UserSession.getInstance();
                boolean isSelf = (userId == userSession.getUid());// 判断是否是自己，自己不能把自己拉入黑名单
                if (isSelf) {
                    Toast.makeText(this.context, "不能把自己加入黑名单哦", Toast.LENGTH_SHORT).show();
                    dismiss();
                    return;
                }
                // The confirmation shows the author's nickname. Its confirm button starts the
                // request with the author id as a decimal string, and either button closes it.
                final BlockConfirmDialog blockDialog = new BlockConfirmDialog(this.context);
                blockDialog.setInfo(nickname, "确定", "取消");
                blockDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blacklistUser(Integer.toString(PaiItemDialog.this.userId));
                        blockDialog.dismiss();
                    }
                });
                blockDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blockDialog.dismiss();
                    }
                });
                // This menu is dismissed before the confirmation is shown, so the two are not
                // stacked.
                dismiss();
                blockDialog.show();
                break;
            case R.id.pai_item_delete:
                // 如果是有分享红包的话
                if (pai != null && pai.getRedpkg() > 0) {
                    // When redpkg is above zero, the two-line ConfirmDialog3 is used; otherwise
                    // the one-line ConfirmDialog2 is used. Both confirm buttons call deletePai
                    // with this post's id and then close. Example: redpkg 5 takes this branch, and
                    // redpkg 0 takes the else branch.
                    final ConfirmDialog3 dialog = new ConfirmDialog3(this.context);
                    dialog.setInfo("您在内容中设置了“分享红包”，确定要删除此内容吗？", "删除后，删除后，余额将在24小时内原路返回至您的账户中", "确定删除", "我再想想");
                    dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deletePai(paiId);
                            dialog.dismiss();
                        }
                    });
                    dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.getConfirmButton().setTextColor(Color.parseColor("#0072FF"));// 设置字体颜色蓝色
                    dialog.getCancelButton().setTextColor(Color.parseColor("#0072FF"));// 设置字体颜色蓝色
                } else {
                    final ConfirmDialog2 dialog = new ConfirmDialog2(this.context);
                    dialog.setInfo("确定删除此内容？", "确定", "取消");
                    dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deletePai(paiId);
                            dialog.dismiss();
                        }
                    });
                    dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                // The menu closes here on both branches, and the chosen confirm dialog keeps its
                // own listeners.
                dismiss();
                break;
            case R.id.pai_item_report:
                // Unlike blacklist, report dismisses first, so the sign-in and self checks below
                // run with the menu already closed.
                dismiss();
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(this.context, LoginActivity.class);
                    this.context.startActivity(intent);
                    return;
                }
                userSession = UserSession.getInstance();
                isSelf = (userId == userSession.getUid());// 判断是否是自己，自己不能举报自己
                if (isSelf) {
                    Toast.makeText(this.context, "不能举报自己哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Opens the report screen with the author as user_id and the post as belong_id;
                // belong_type 2 and type 1 are fixed values. ReplyMenuDialog sends type 2 and adds
                // extend_id.
                Intent intent = new Intent(this.context, ReportActivity.class);
                intent.putExtra("user_id", userId);
                intent.putExtra("belong_type", 2);
                intent.putExtra("type", 1);
                intent.putExtra("belong_id", paiId);
                this.context.startActivity(intent);
                break;
            case R.id.pai_item_manager:
                // Admin-only row that opens ApiUrls.adminSideUrl with the post id as the id query;
                // for example, post 42 gives adminSideUrl + "?id=42".
                String url = ApiUrls.adminSideUrl + "?id=" + paiId;
                IntentLauncher.openWebUrl(context, url, null);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 加入黑名单
     */
    private void blacklistUser(final String userId) {
        // The userId parameter shadows the field and holds the decimal string built in onClick.
        // The request goes through getBadmanStatus with "0" as its first argument. The spinner
        // shows in onBefore and hides in onAfter, and onError shows a network-failure toast.
        if (blacklistApi == null) {
            blacklistApi = new SocialApi();
        }
        blacklistApi.getBadmanStatus("0", userId, new BaseResultCallback() {

            @Override
            public void onSuccess(Object obj) {
                // The cast expects the callback to deliver a Chat_BadManEntity for this request.
                handleBlacklistResult((Chat_BadManEntity) obj);
            }

            @Override
            public void onBefore(com.squareup.okhttp.Request request) {
                super.onBefore(request);
                // Any exception from showing the spinner is printed and ignored, so the request
                // still proceeds.
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    // Dismisses only if the spinner is still showing, and any exception is
                    // printed, so the callback still completes.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e, int statusCode) {
                try {
                    Toast.makeText(context, "网络错误，加入黑名单失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // Called from onSuccess, it also forwards to BaseResultCallback.onSuccess. Only ret 0
            // counts as success: the id is recorded with BlacklistReporter, the listener gets it
            // parsed back to an int, and a toast confirms. Any other ret is silent, and an
            // exception anywhere in the block skips the remaining steps and is printed.
            public void handleBlacklistResult(Chat_BadManEntity data) {
                super.onSuccess(data);
                try {
                    if (data.getRet() == 0) { // success
                        BlacklistReporter.addUser(userId);
                        listener.onBlacklisted(Integer.parseInt(userId));
                        Toast.makeText(context, "加入黑名单成功", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 调用删除闲话接口
     */
    private void deletePai(final int id) {
        // onAfter hides the progress dialog, so it closes on both the success and the error path.
        paiApi.fetchSideStatus(id, new BaseResultCallback() {

            // The post id goes out through fetchSideStatus, and the result is handed to
            // handleDeleteResult.
            @Override
            public void onSuccess(Object obj) {
                handleDeleteResult((SimpleReplyEntity) obj);
            }

            @Override
            public void onBefore(com.squareup.okhttp.Request request) {
                super.onBefore(request);
                // Overwrites the message set in initViews, because the same spinner is also used
                // for blacklisting.
                progressDialog.setMessage("正在删除中...");
                progressDialog.show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e, int statusCode) {
                try {
                    Toast.makeText(context, "网络错误，删除失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // Success is ret 0, which passes the deleted id to the listener; any other ret closes
            // the spinner without a message. The spinner is dismissed here as well as in onAfter.
            public void handleDeleteResult(SimpleReplyEntity data) {
                super.onSuccess(data);
                try {
                    progressDialog.dismiss();
                    if (data.getRet() == 0) { // success
                        listener.onDeleted(id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
