/*
 * Shows the chat details page for one peer, with actions to open their profile, report them,
 * toggle the blacklist and clear the conversation. The peer's uid and avatar URL arrive as intent
 * extras. Blacklist state is held in the Hyphenate contact manager and shown by which of imv_open
 * and imv_close is visible; on start, checkBlacklist posts message 1 to the handler when the peer
 * is already listed. A toggle first calls the server through SocialApi with status 0 to add or 1
 * to remove, and only on ret 0 updates the Hyphenate list and the icons. A successful toggle
 * returns RESULT_OK with blackaction 2 for added or 1 for removed.
 */
package com.pelmevex.app89845.activity.Chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.activity.ReportActivity;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.chat.Chat_BadManEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.squareup.okhttp.Request;

import java.util.List;

public class ChatDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tv_chatdetail_title)
    TextView tv_chatdetail_title;
    @BindView(R.id.civ_headimg)
    SimpleDraweeView civ_headimg;

    @BindView(R.id.rel_home)
    RelativeLayout rel_home;
    @BindView(R.id.rel_jubao)
    RelativeLayout rel_jubao;
    @BindView(R.id.rel_black)
    RelativeLayout rel_black;
    @BindView(R.id.rel_clear)
    RelativeLayout rel_clear;
    @BindView(R.id.imv_open)
    ImageView imv_open;
    @BindView(R.id.imv_close)
    ImageView imv_close;
    @BindView(R.id.ll_chatdetail)
    View ll_chatdetail;


    /**
     * Shared by both blacklist requests; each request sets its own message in onBefore before
     * showing it.
     */
    private ProgressDialog progressDialog;
    private SocialApi<Chat_BadManEntity> blacklistRequest;
    private String headImage = "";
    private String targetUid = "";


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chatdetail);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // The launching intent must carry a uid extra: getStringExtra returns null when the extra
        // is absent, and that null replaces the empty default before the equals call below.
        headImage = getIntent().getStringExtra("headimg");
        targetUid = getIntent().getStringExtra("uid");
        // The account matching hxadmin_uid cannot be cleared or blacklisted from here, so both
        // rows are hidden for it.
        if (targetUid.equals(getResources().getString(R.string.hxadmin_uid))) {
            rel_clear.setVisibility(View.GONE);
            rel_black.setVisibility(View.GONE);
        } else {
            rel_clear.setVisibility(View.VISIBLE);
            rel_black.setVisibility(View.VISIBLE);
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Only an initial message; each blacklist request replaces it in onBefore.
        progressDialog.setMessage("正在关注...");
        initView();
        bindClickListeners();
        checkBlacklist();
        // Created after checkBlacklist(); the request methods also create it lazily in case
        // it is null.
        blacklistRequest = new SocialApi<>();
    }

    private void checkBlacklist() {
        // Linear scan of the locally stored blacklist. On the first match it posts message 1
        // instead of changing the icons itself; with no match the icons stay as the layout defines
        // them.
        List<String> blackList = EMClient.getInstance().contactManager().getBlackListUsernames();
        for (int i = 0; i < blackList.size(); i++) {
            if (targetUid.equals(blackList.get(i))) {
                handler.sendEmptyMessage(1);
                return;
            }
        }
    }

    @Override
    protected void preCreateSetup() {

    }

    private void initView() {
        tv_chatdetail_title.setText("聊天详情");
        ImageUtils.loadImage(context, civ_headimg, "" + headImage);
    }


    private void bindClickListeners() {
        rl_finish.setOnClickListener(this);
        rel_home.setOnClickListener(this);
        rel_jubao.setOnClickListener(this);
        rel_black.setOnClickListener(this);
        rel_clear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.rel_home:
                // Logged-out users are sent to login instead; RESULT_OK is set only when the
                // profile screen is opened.
                if (UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(this, PersonHomeActivity.class);
                    intent.putExtra("uid", "" + targetUid);
                    startActivity(intent);
                    setResult(RESULT_OK);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.rel_jubao:
                // The report screen takes a numeric user id. A non-numeric uid makes
                // Integer.valueOf throw NumberFormatException, which is caught, so the click then
                // opens nothing.
                try {
                    if (UserSession.getInstance().isLoggedIn()) {
                        Intent i = new Intent(this, ReportActivity.class);
                        i.putExtra("user_id", Integer.valueOf(targetUid));
                        i.putExtra("belong_type", 3);
                        startActivity(i);
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.rel_black:
                // A visible imv_open means the peer is currently blacklisted, so the click removes
                // them; otherwise it adds them.
                if (imv_open.getVisibility() == View.VISIBLE)
                    removeFromBlacklist(targetUid);
                else
                    addToBlacklist(targetUid);
                break;
            case R.id.rel_clear:
                showClearDialog();
                break;
            default:
                break;
        }

    }

    /**
     * 加入黑名单
     *
     * @param targetUid 对方的uid
     */
    private void addToBlacklist(final String targetUid) {
        // Both messages are resolved before the request so the callback can use them.
        final String TO_ADD_SUCCESS = getResources().getString(R.string.Move_into_blacklist_success);
        final String TO_ADD_FAIL = getResources().getString(R.string.Move_into_blacklist_failure);
        if (blacklistRequest == null) {
            blacklistRequest = new SocialApi<>();
        }
        // Status 0 asks the server to blacklist the peer. The dialog is shown in onBefore and
        // dismissed on error or on any server answer.
        blacklistRequest.getBadmanStatus("0", targetUid, new BaseResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleAddResult((Chat_BadManEntity) result);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                try {
                    progressDialog.setMessage("正在加入黑名单...");
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

            public void handleAddResult(Chat_BadManEntity result) {
                super.onSuccess(result);
                // The local Hyphenate blacklist changes only after the server returns ret 0. If
                // the local call throws, the icons are set back to not-blacklisted and a failure
                // toast is shown. A non-zero ret only closes the dialog and leaves the icons as
                // they were.
                if (result.getRet() == 0) {
                    try {
                        try {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        EMClient.getInstance().contactManager().addUserToBlackList(targetUid, false);
                        imv_open.setVisibility(View.VISIBLE);
                        imv_close.setVisibility(View.INVISIBLE);
                        Toast.makeText(ChatDetailActivity.this, TO_ADD_SUCCESS, Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK, getIntent().putExtra("blackaction", 2));
                    } catch (HyphenateException e) {
                        imv_open.setVisibility(View.INVISIBLE);
                        imv_close.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                        Toast.makeText(ChatDetailActivity.this, TO_ADD_FAIL, Toast.LENGTH_SHORT).show();
                    }
                } else {

                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 把对方移出黑名单
     */
    private void removeFromBlacklist(final String targetUid) {
        if (blacklistRequest == null) {
            blacklistRequest = new SocialApi<>();
        }
        // Status 1 asks the server to take the peer off the blacklist.
        blacklistRequest.getBadmanStatus("1", targetUid, new BaseResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleRemoveResult((Chat_BadManEntity) result);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                try {
                    progressDialog.setMessage("正在移出黑名单...");
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            public void handleRemoveResult(Chat_BadManEntity result) {
                super.onSuccess(result);
                // The dialog is closed before ret is checked, so it closes on every server answer.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (result.getRet() == 0) {
                    // On ret 0 the peer is removed from the Hyphenate blacklist, the icons switch
                    // to not-blacklisted, and blackaction 1 is returned. If the local call throws,
                    // the icons revert to blacklisted through runOnUiThread. A non-zero ret
                    // changes nothing further.
                    try {
                        EMClient.getInstance().contactManager().removeUserFromBlackList(targetUid);
                        imv_open.setVisibility(View.INVISIBLE);
                        imv_close.setVisibility(View.VISIBLE);
                        Toast.makeText(ChatDetailActivity.this, "移出黑名单成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK, getIntent().putExtra("blackaction", 1));
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imv_open.setVisibility(View.VISIBLE);
                                imv_close.setVisibility(View.INVISIBLE);
                                Toast.makeText(ChatDetailActivity.this, "移出黑名单失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Handles only message 1, which checkBlacklist sends: it shows the blacklisted icon state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    imv_open.setVisibility(View.VISIBLE);
                    imv_close.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };

    /**
     * Confirming deletes the conversation with targetUid from Hyphenate, with true so its messages
     * go too, then closes the dialog. Cancel or a tap outside only closes it.
     */
    private void showClearDialog() {
        final ConfirmDialog2 dialog = new ConfirmDialog2(context, R.style.DialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.showDialog("是否确定清空记录?",
                context.getString(R.string.sure), context.getString(R.string.cancel));
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EMClient.getInstance().chatManager().deleteConversation(targetUid, true);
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

    @Override
    public void onBackPressed() {
        // Back finishes without setting a result of its own, so a result set earlier by a toggle
        // or the profile row is what the caller receives.
        finish();
    }


}
