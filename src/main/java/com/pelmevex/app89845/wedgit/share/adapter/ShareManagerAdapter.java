/*
 * Builds the action grid of a share panel, where each Integer in itemTypes picks one action for
 * its cell, such as refresh, copy link, manage, delete, collect, remark name, report, blacklist,
 * view author, sort, page jump, remove fan, edit, red packets or saving a video. onBindViewHolder
 * sets the icon, title and new-tag badge for that type and attaches a click listener to the icon.
 * Taps either report straight back to the owner as Handler messages (what codes 1, 4, 7, 10–14, 20
 * and 999) or start a network call through the helper methods at the bottom, which send their own
 * codes on success. shareEntity is the shared state for all of it: setShareEntity must run before
 * binding, and some taps change the entity and call notifyItemChanged so that the cell redraws
 * with its new label.
 */
package com.pelmevex.app89845.wedgit.share.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.SetBakNameActivity;
import com.pelmevex.app89845.activity.redpacket.RedPacketDetailsActivity;
import com.pelmevex.app89845.activity.redpacket.SendRedPacketActivity;
import com.pelmevex.app89845.util.RouteUtil;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.InfoFlowForumExtEntity;
import com.qianfanyun.base.entity.my.CollectResponse;
import com.qianfanyun.base.entity.packet.SendPacketEntity;
import com.qianfanyun.base.entity.webview.LocalShareEntity;
import com.qianfanyun.base.util.RedPacketCheckUtil;
import com.qianfanyun.base.util.LogUtil;
import com.qianfanyun.base.util.ReportUtil;
import com.qianfanyun.base.wedgit.collect.CollectToastUtil;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.qianfanyun.base.wedgit.dialog.permission.StoragePermissionDialog;
import com.qianfanyun.base.wedgit.dialog.videodownload.DownVideoDialog;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.StringUtil;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionCallback;

import dialog.RedPacketConfirmDialog;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import callback.ApiSuccessCallback;

import urls.WebBaseUrls;
import urls.ApiUrls;

import api.PostLikeApi;

import network.RetrofitManager;

import preference.PreferenceHelper;

import api.ForumApi;
import callback.HttpCallback;
import collect.CollectManager;
import config.AppConfig;
import user.UserManager;
import loading.LoadingDialogUtil;
import event.ForumFollowEvent;

public class ShareManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    /**
     * Owner's Handler that receives every result of this panel as a Message code; the adapter
     * never reads the codes itself, so their meaning is decided wherever this Handler is handled.
     */
    public Handler handler;
    /**
     * One entry per cell; the Integer value, not the position, selects the branch in
     * onBindViewHolder, and a value with no case only gets its alpha reset. The list reference is
     * stored as given, so changes to it appear after a notify call.
     */
    public List<Integer> itemTypes;
    public Context context;
    /**
     * Content that every action works on; getFrom() selects the variant of several actions (per
     * this file's comments, 0 a thread, 1 a detail page, 6 a forum tag detail). Several branches
     * read it during bind, not only on click, so it must be set before the first bind.
     */
    public LocalShareEntity shareEntity;
    /**
     * Created on the first save-video tap that passes the permission check, then reused by later
     * taps.
     */
    public DownVideoDialog videoDialog;

    /**
     * 跳转登录页
     */
    private void navigateToLogin() {
        // Used by the collect, remark-name and report actions when no user is logged in; the
        // activity is started from the adapter's own context.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public ShareManagerAdapter(Context context, Handler handler, List<Integer> itemTypes) {
        this.context = context;
        this.handler = handler;
        this.itemTypes = itemTypes;
        // Inflater tied to the same context, used by onCreateViewHolder for every cell.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // One cell per entry in itemTypes; an empty list gives an empty panel.
        return itemTypes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder builds nothing but ShareViewHolder.
        ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
        // Holders are recycled across types and the save-video branch can dim a cell to 0.5, so
        // full alpha is restored before each bind.
        shareViewHolder.itemView.setAlpha(1);
        // Each case sets icon, title and badge and puts the listener on the icon view only;
        // listeners close over this bind's position, so a notifyItemChanged inside them redraws
        // the cell at that position.
        switch (itemTypes.get(position)) {
            case 1:
                shareViewHolder.icon.setImageResource(R.mipmap.icon_refresh);
                shareViewHolder.title.setText(context.getString(R.string.forum_refresh));
                shareViewHolder.newTag.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Refresh only signals code 1 to the owner and does nothing locally.
                        handler.sendEmptyMessage(1);
                    }
                });
                break;
            case 2:
                shareViewHolder.icon.setImageResource(R.mipmap.icon_copy_url);
                shareViewHolder.title.setText(context.getString(R.string.forum_copy_url));
                shareViewHolder.newTag.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Link choice: the entity's link; if that is empty and the source is a
                        // thread (from 0), the THREAD_LINK base plus the tid, e.g. base + "123". A
                        // non-empty share word then replaces the link entirely.
                        String linkUrl = shareEntity.getLink();
                        if (shareEntity.getFrom() == 0) {
                            if (StringUtil.isEmpty(linkUrl)) {
                                linkUrl = ApiUrls.getUrl(ApiUrls.THREAD_LINK) + shareEntity.getTid();
                            }

                        }

                        String copyUrl = linkUrl;
                        if (!TextUtils.isEmpty(shareEntity.getShareWord())) {
                            copyUrl = shareEntity.getShareWord();
                        }
                        // The chosen text goes to copyText with the label QFCommand; the callback
                        // passed in shows the success toast, and returning null satisfies Kotlin's
                        // Function0<Unit> when called from Java.
                        LogUtil.INSTANCE.copyText("QFCommand", copyUrl + "", new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                Toast.makeText(context, "拷贝链接成功", Toast.LENGTH_SHORT).show();
                                return null;
                            }
                        });

                        // Code 999 follows this and several other actions once their work has
                        // started; what it does is up to the Handler's owner.
                        handler.sendEmptyMessage(999);
                    }
                });
                break;
            case 3:
                shareViewHolder.icon.setImageResource(R.mipmap.icon_manager);
                shareViewHolder.title.setText(context.getString(R.string.forum_manager));
                shareViewHolder.newTag.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url;
                        // URL per source: from 2 gives BASE_URL + "audit-view/userManager/" +
                        // authorId (authorId 42 gives ".../userManager/42"); from 0 gives
                        // THREAD_MANAGE + "?tid=123&uid=42"; any other source gives INFO_MANAGE +
                        // "?id=" + tid.
                        if (shareEntity.getFrom() == 2) {
                            url = WebBaseUrls.BASE_URL + "audit-view/userManager/" + shareEntity.getAuthorId();
                        } else if (shareEntity.getFrom() == 0) {
                            url = ApiUrls.getUrl(ApiUrls.THREAD_MANAGE) + "?tid=" + shareEntity.getTid() + "&uid=" + shareEntity.getAuthorId();
                        } else {
                            url = ApiUrls.getUrl(ApiUrls.INFO_MANAGE) + "?id=" + shareEntity.getTid();
                        }
                        RouteUtil.openUrl(context, url, true);
                        handler.sendEmptyMessage(999);
                    }
                });
                break;
            case 4:
                shareViewHolder.icon.setImageResource(R.mipmap.icon_btn_delete_normal);
                shareViewHolder.title.setText(context.getString(R.string.forum_delete));
                shareViewHolder.newTag.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 999 is sent before the confirm dialog opens, so the owner receives it
                        // even if the user then backs out.
                        handler.sendEmptyMessage(999);
                        // A red-packet status of 1 opens a dialog that warns about the attached
                        // share red packet and the return of its balance; any other value gets the
                        // plain confirmation. Both confirm buttons make the same delete choice.
                        if (shareEntity.getRedPacketStatus() == 1) {  // 判断是否含有红包
                            RedPacketConfirmDialog redPacketDialog = new RedPacketConfirmDialog(context);
                            redPacketDialog.showContent("您在内容中设置了“分享红包”，确定要删除此内容吗？",
                                    "删除后，余额将在24小时内原路返回至您的账户中", "确定删除", "我再想想");
                            redPacketDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Threads (from 0) are deleted through deletePost on ForumApi,
                                    // every other source through deleteThread on PostLikeApi; both
                                    // send code 4 from their success callback.
                                    if (shareEntity.getFrom() == 0) {
                                        deletePost();
                                    } else {
                                        deleteThread();
                                    }
                                    redPacketDialog.dismiss();
                                }
                            });
                            redPacketDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    redPacketDialog.dismiss();
                                }
                            });
                            redPacketDialog.getConfirmButton().setTextColor(Color.parseColor("#0072FF"));
                            redPacketDialog.getCancelButton().setTextColor(Color.parseColor("#0072FF"));
                        } else {
                            Custom2btnDialog dialog = new Custom2btnDialog(context);
                            dialog.showContent("确定要删除此内容吗", "确定删除", "我再想想");
                            dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (shareEntity.getFrom() == 0) {
                                        deletePost();
                                    } else {
                                        deleteThread();
                                    }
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
                    }
                });
                break;
            case 7:
                // Only 1 (collected) and 0 change the icon and title; the label names what a tap
                // would do, so a collected item shows the uncollect text.
                int isCollect = shareEntity.getIsCollect();
                if (isCollect == 1) {
                    shareViewHolder.icon.setImageResource(R.mipmap.icon_collected);
                    shareViewHolder.title.setText(context.getString(R.string.forum_uncollect));
                } else if (isCollect == 0) {
                    shareViewHolder.icon.setImageResource(R.mipmap.icon_collect_normal);
                    shareViewHolder.title.setText(context.getString(R.string.forum_collect));
                }
                shareViewHolder.newTag.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping while logged out only opens the login page; nothing is sent to
                        // the Handler in that case.
                        if (UserManager.getInstance().isLogin()) {
                            try {
                                // Target state is the toggle of the current one: 1 becomes 0 and
                                // any other value becomes 1, e.g. isCollect 0 gives isC 1, a
                                // collect request.
                                int isC = shareEntity.getIsCollect() == 1 ? 0 : 1;
                                String userId = UserManager.getInstance().getUid() + "";
                                // Each source tells CollectManager first, with a type string ("4"
                                // here, "6" for detail, "1" for forum) and true for collect or
                                // false for uncollect, then makes its network call; sources other
                                // than 0, 1 and 6 do nothing on tap.
                                if (shareEntity.getFrom() == 0) { // 帖子收藏
                                    handler.sendEmptyMessage(999);
                                    // The thread request needs an int tid; a non-numeric tid
                                    // throws here, after 999 was sent but before CollectManager is
                                    // told, and ends in the catch with a failure toast.
                                    int tid = Integer.valueOf(shareEntity.getTid());
                                    if (isC == 1) {
                                        CollectManager.getInstance().onCollect(userId, shareEntity.getTid(), shareEntity.gettTitle(), "4", true);
                                    } else {
                                        CollectManager.getInstance().onCollect(userId, shareEntity.getTid(), shareEntity.gettTitle(), "4", false);
                                    }
                                    // collectThread changes shareEntity and redraws this cell only
                                    // after the server reports success.
                                    collectThread(tid, isC, position);
                                } else if (shareEntity.getFrom() == 1) {// 详情收藏
                                    handler.sendEmptyMessage(999);
                                    if (isC == 1) {
                                        CollectManager.getInstance().onCollect(userId, shareEntity.getTid(), shareEntity.gettTitle(), "6", true);
                                    } else {
                                        CollectManager.getInstance().onCollect(userId, shareEntity.getTid(), shareEntity.gettTitle(), "6", false);
                                    }
                                    // Detail pages use cancelCollectThread for both directions;
                                    // isC only decides the success feedback and the arg1 it
                                    // reports.
                                    cancelCollectThread(isC);
                                } else if (shareEntity.getFrom() == 6) {// 信息流版块标签详情收藏
                                    //取消关注  关注 版块
                                    handler.sendEmptyMessage(999);
                                    if (isC == 1) {
                                        CollectManager.getInstance().onCollect(userId, shareEntity.getTid(), shareEntity.gettTitle(), "1", true);
                                    } else {
                                        CollectManager.getInstance().onCollect(userId, shareEntity.getTid(), shareEntity.gettTitle(), "1", false);
                                    }


                                    // The forum branch passes the header forum entity, which
                                    // setForumFavorite updates in place on success.
                                    setForumFavorite(isC, shareEntity.getHeadForumInfo());


                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            navigateToLogin();
                        }
                    }
                });
                break;

            case 8:
                shareViewHolder.icon.setImageResource(R.mipmap.icon_bakname);
                shareViewHolder.newTag.setVisibility(View.GONE);
                shareViewHolder.title.setText(context.getResources().getString(R.string.set_bak_name));
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserManager.getInstance().isLogin()) {
                            navigateToLogin();
                            return;
                        }
                        String name;
                        boolean firstEnter;
                        // An empty remark name means none has been set yet, so the other user's
                        // name is shown for editing and first_enter is true; otherwise the
                        // existing remark is edited.
                        if (TextUtils.isEmpty(shareEntity.getRemarkName())) {
                            name = shareEntity.getOtherName();
                            firstEnter = true;
                        } else {
                            name = shareEntity.getRemarkName();
                            firstEnter = false;
                        }
                        Intent intent = new Intent(context, SetBakNameActivity.class);
                        intent.putExtra("user_name", name);
                        // In this action getTid carries the other user's id and goes out as an int
                        // extra, so it has to be numeric.
                        intent.putExtra("user_id", Integer.parseInt(shareEntity.getTid()));
                        intent.putExtra("first_enter", firstEnter);
                        context.startActivity(intent);
                        handler.sendEmptyMessage(999);
                    }
                });
                break;

            case 9:
                shareViewHolder.icon.setImageResource(R.mipmap.icon_report);
                shareViewHolder.title.setText(context.getString(R.string.forum_report));
                shareViewHolder.newTag.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 999 goes out before the login check, so it is sent even when the user is
                        // redirected to log in.
                        handler.sendEmptyMessage(999);
                        if (!UserManager.getInstance().isLogin()) {
                            navigateToLogin();
                        } else {
                            // Report target per source: 0 a thread, 1 a detail item, 2 a comment,
                            // where reportType 1 reports the comment alone and any other type
                            // reports it together with its user; other sources do nothing.
                            switch (shareEntity.getFrom()) {
                                case 0:
                                    // A thread report needs both a non-zero author id and a tid;
                                    // if either is missing a refresh hint is shown instead.
                                    if (shareEntity.getAuthorId() == 0 || TextUtils.isEmpty(shareEntity.getTid())) {
                                        Toast.makeText(context, "举报举报帖子失败，请重新刷新该贴子...", Toast.LENGTH_SHORT).show();
                                    } else {
                                        ReportUtil.reportThread(context, Integer.valueOf(shareEntity.getTid()), shareEntity.getAuthorId());
                                    }
                                    break;
                                case 1:
                                    ReportUtil.reportDetail(context, shareEntity.getReportBelongId(),
                                            shareEntity.getReportUid());
                                    break;

                                case 2:
                                    if (shareEntity.getReportType() == 1) {
                                        ReportUtil.reportComment(context, shareEntity.getReportBelongId());
                                    } else {
                                        ReportUtil.reportCommentOfUser(context, shareEntity.getReportBelongId(),
                                                shareEntity.getReportUid());
                                    }

                                    break;
                            }
                        }

                    }
                });
                break;

            case 10:
                // The label reflects the current blacklist state; the tap does not change
                // isIntoBlackList here and only sends 11 when already blacklisted, 10 otherwise,
                // with no 999.
                if (shareEntity.isIntoBlackList()) {
                    shareViewHolder.icon.setImageResource(R.mipmap.icon_pull_out_blacklist);
                    shareViewHolder.title.setText(context.getResources().getString(R.string.person_pull_out_blacklist));
                } else {

                    shareViewHolder.icon.setImageResource(R.mipmap.icon_pull_into_blacklist);
                    shareViewHolder.title.setText(context.getResources().getString(R.string.person_pull_into_blacklist));

                }
                shareViewHolder.newTag.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shareEntity.isIntoBlackList()) {
                            handler.sendEmptyMessage(11);
                        } else {
                            handler.sendEmptyMessage(10);
                        }
                    }
                });
                break;


            case 12:
                if (shareEntity.isViewMaster()) {
                    shareViewHolder.icon.setImageResource(R.mipmap.icon_view_all);
                    shareViewHolder.title.setText(context.getString(R.string.forum_view_all));
                } else {
                    shareViewHolder.icon.setImageResource(R.mipmap.icon_view_author);
                    shareViewHolder.title.setText(context.getString(R.string.forum_view_author));
                }
                shareViewHolder.newTag.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles viewMaster and sends code 12 with arg1 set to the new state, 1
                        // when viewMaster is now true; notifyItemChanged rebinds the cell so the
                        // label flips. Example: isViewMaster true gives arg1 0 and the cell then
                        // shows the view-author label.
                        Message message = new Message();
                        if (shareEntity.isViewMaster()) {
                            message.arg1 = 0;
                            shareEntity.setViewMaster(false);
                        } else {

                            shareEntity.setViewMaster(true);
                            message.arg1 = 1;
                        }
                        notifyItemChanged(position);
                        message.what = 12;
                        handler.sendMessage(message);

                    }
                });
                break;

            case 13:
                if (shareEntity.isOrderDesc()) {
                    shareViewHolder.icon.setImageResource(R.mipmap.icon_sort_desc);
                    shareViewHolder.title.setText(context.getString(R.string.forum_sort_desc));
                } else {
                    shareViewHolder.icon.setImageResource(R.mipmap.icon_sort_asc);
                    shareViewHolder.title.setText(context.getString(R.string.forum_sort_asc));
                }
                shareViewHolder.newTag.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike code 12, arg1 here is the state before the toggle: descending
                        // true sends arg1 1 and switches to ascending, false sends 0 and switches
                        // to descending; the cell is rebound before the message goes out.
                        Message message = new Message();
                        message.what = 13;
                        if (shareEntity.isOrderDesc()) {
                            message.arg1 = 1;
                            //这里取反来切换升降序
                            shareEntity.setOrderDesc(false);
                        } else {
                            message.arg1 = 0;
                            shareEntity.setOrderDesc(true);
                        }
                        notifyItemChanged(position);

                        handler.sendMessage(message);
                    }
                });

                break;
            case 14:
                shareViewHolder.icon.setImageResource(R.mipmap.icon_to_page);
                shareViewHolder.title.setText(context.getString(R.string.forum_to_page));
                shareViewHolder.newTag.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only signals code 14; the page choice itself happens with the Handler's
                        // owner.
                        handler.sendEmptyMessage(14);
                    }
                });

                break;
            case 20:
                shareViewHolder.icon.setImageResource(R.mipmap.icon_remove_fan);
                shareViewHolder.title.setText(context.getResources().getString(R.string.remove_fan));
                shareViewHolder.newTag.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Signals code 20 with no 999 and no local change.
                        handler.sendEmptyMessage(20);
                    }
                });
                break;
            case 15:
                shareViewHolder.icon.setImageResource(R.mipmap.icon_share_edit);
                shareViewHolder.title.setText(context.getResources().getString(R.string.edit));
                shareViewHolder.newTag.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the entity's edit URL as it is, with no login check in this
                        // branch.
                        RouteUtil.openUrl(context, shareEntity.getAllowEditUrl(), true);
                        handler.sendEmptyMessage(999);
                    }
                });
                break;
            case 5:
                // This type's badge is not hidden up front; it is set after the listener, further
                // below, from a preference flag.
                shareViewHolder.icon.setImageResource(R.mipmap.icon_add_red_packet);
                shareViewHolder.title.setText(context.getResources().getString(R.string.add_share_red_packet));
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tid falls back to 0 when it is not numeric, e.g. "abc" gives 0, and
                        // that 0 still goes into the red-packet target.
                        int tid;
                        try {
                            tid = Integer.parseInt(shareEntity.getTid());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            tid = 0;
                        }
                        if (shareEntity.getFrom() == 0) {
                            handler.sendEmptyMessage(999);
                            // Continues only when RedPacketCheckUtil.check passes for kind 1 and
                            // the app config red-packet switch equals 1; otherwise nothing happens
                            // beyond the 999 already sent. Other sources below use kind 2 and the
                            // PAI target type.
                            if (RedPacketCheckUtil.check(context, 1) && AppConfig.getInstance().getRedPacketSwitch() == 1) {
                                SendPacketEntity sendPacketEntity = new SendPacketEntity(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST,
                                        tid);
                                // The first launch writes the flag and rebinds this cell so its
                                // new badge disappears; later launches skip both and go straight
                                // to the send screen.
                                if (!PreferenceHelper.getInstance().getBoolean("forum_add_share_red_packet", false)) {
                                    PreferenceHelper.getInstance().putBoolean("forum_add_share_red_packet", true);
                                    notifyItemChanged(position);
                                }
                                Intent intent = new Intent(context, SendRedPacketActivity.class);
                                intent.putExtra("red_packet_entity", sendPacketEntity);
                                context.startActivity(intent);

                            }
                        } else {
                            handler.sendEmptyMessage(999);
                            if (RedPacketCheckUtil.check(context, 2) && AppConfig.getInstance().getRedPacketSwitch() == 1) {
                                SendPacketEntity sendPacketEntity = new SendPacketEntity(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI,
                                        tid);
                                if (!PreferenceHelper.getInstance().getBoolean("pai_add_share_red_packet", false)) {
                                    PreferenceHelper.getInstance().putBoolean("pai_add_share_red_packet", true);
                                    notifyItemChanged(position);
                                }
                                Intent intent = new Intent(context, SendRedPacketActivity.class);
                                intent.putExtra("red_packet_entity", sendPacketEntity);
                                context.startActivity(intent);
                            }
                        }

                    }
                });
                // Badge shows until the matching flag is set: forum_add_share_red_packet for from
                // 0, pai_add_share_red_packet for any other source, the same keys the tap writes.
                if (shareEntity.getFrom() == 0) {
                    if (PreferenceHelper.getInstance().getBoolean("forum_add_share_red_packet", false)) {
                        shareViewHolder.newTag.setVisibility(View.GONE);
                    } else {
                        shareViewHolder.newTag.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (PreferenceHelper.getInstance().getBoolean("pai_add_share_red_packet", false)) {
                        shareViewHolder.newTag.setVisibility(View.GONE);
                    } else {
                        shareViewHolder.newTag.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 6:
                shareViewHolder.icon.setImageResource(R.mipmap.icon_red_packet_record);
                shareViewHolder.title.setText(context.getResources().getString(R.string.red_packet_record));
                shareViewHolder.newTag.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, RedPacketDetailsActivity.class);
                        // The record screen is keyed by the entity's pid, not its tid.
                        intent.putExtra("pid", shareEntity.getPid());
                        context.startActivity(intent);
                        handler.sendEmptyMessage(999);
                    }
                });
                break;
            case 16:
                shareViewHolder.icon.setImageResource(R.mipmap.icon_share_save);
                shareViewHolder.title.setText(context.getResources().getString(R.string.save_to_photo));
                shareViewHolder.newTag.setVisibility(View.GONE);
                // Download is blocked only when videoAllow is 0 and the viewer is not the author;
                // the author's own uid always gets the enabled path. A blocked cell is dimmed and
                // its tap only shows a toast.
                if (shareEntity.getVideoAllow() == 0 && UserManager.getInstance().getUid() != shareEntity.getAuthorId()) {    //0:禁止下载
                    shareViewHolder.itemView.setAlpha(0.5f);
                    shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, "作者已关闭下载功能", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                } else {
                    shareViewHolder.itemView.setAlpha(1);

                    shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // With storage permission already granted, the tap goes straight to
                            // the download dialog; otherwise an explanation dialog runs before the
                            // system request.
                            if (XXPermissions.isGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                handler.sendEmptyMessage(999);
                                if (!TextUtils.isEmpty(shareEntity.getVideoUrl())) {

                                    // One dialog instance per adapter, reused by this path and the
                                    // post-grant path below.
                                    if (videoDialog == null) {
                                        videoDialog = new DownVideoDialog();
                                    }
                                    // The current activity from ActivityStack must be a
                                    // FragmentActivity for this cast, since the dialog is shown
                                    // with its support FragmentManager together with the video
                                    // URL.
                                    videoDialog.show(((FragmentActivity) ActivityStack.getCurrentActivity()).getSupportFragmentManager(),
                                            shareEntity.getVideoUrl());
                                } else {
                                    Toast.makeText(context, "视频地址获取失败", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Explains the storage use first: cancel just closes it, while
                                // confirm closes it and starts the actual permission request.
                                final StoragePermissionDialog mDialog = new StoragePermissionDialog(context, "保存图片/视频到本地相册");
                                mDialog.show();
                                mDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog.dismiss();
                                    }
                                });
                                mDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog.dismiss();
                                        //主动申请权限

                                        LoadingDialogUtil loadingDialogUtil = LoadingDialogUtil.INSTANCE;
                                        // The loading dialog covers the permission request and is
                                        // dismissed first in both onGranted and onDenied.
                                        loadingDialogUtil.show("保存图片/视频到本地相册");
                                        // The onGranted callback handles a grant. all is true only when
                                        // every requested permission was granted, and only then
                                        // does it show the video download dialog.
                                        XXPermissions.with(ActivityStack.getCurrentActivity()).permission("android.permission.WRITE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                loadingDialogUtil.dismiss();
                                                if (all) {
                                                    handler.sendEmptyMessage(999);
                                                    if (!TextUtils.isEmpty(shareEntity.getVideoUrl())) {
                                                        if (videoDialog == null) {
                                                            videoDialog = new DownVideoDialog();
                                                        }
                                                        videoDialog.show(((FragmentActivity) ActivityStack.getCurrentActivity()).getSupportFragmentManager(),
                                                                shareEntity.getVideoUrl());
                                                    } else {
                                                        Toast.makeText(context, "视频地址获取失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(context, "保存失败，请检查存储权限", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean never) {
                                                loadingDialogUtil.dismiss();
                                                // A permanent and a one-time denial both end in the
                                                // same storage-permission toast.
                                                if (never) {
                                                    Toast.makeText(context, "保存失败，请检查存储权限", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, "保存失败，请检查存储权限", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                }

                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every item type shares this one layout; viewType is not read, and all cells are of one
        // view type because getItemViewType is not overridden.
        return new ShareViewHolder(inflater.inflate(R.layout.item_share_dialog_detail, parent, false));
    }


    public class ShareViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon; // 图标
        public TextView title;
        public LinearLayout container;
        public TextView newTag;

        public ShareViewHolder(View itemView) {
            super(itemView);
            // The layout's default icon is hidden and the custom icon view is shown, so every bind
            // sets its image on icon_share_cus.
            itemView.findViewById(R.id.icon_share).setVisibility(View.GONE);
            icon = (ImageView) itemView.findViewById(R.id.icon_share_cus);
            icon.setVisibility(View.VISIBLE);
            title = (TextView) itemView.findViewById(R.id.text_title);
            container = (LinearLayout) itemView.findViewById(R.id.ll_item);
            // Badge view whose visibility each branch of onBindViewHolder sets, and which the
            // red-packet branch ties to a preference flag.
            newTag = itemView.findViewById(R.id.imv_new);

        }
    }

    public final void deletePost() {
        // Deletes a thread through ForumApi with the tid and the fid as a string; only the success
        // callback is handled, where it toasts and sends code 4.
        RetrofitManager.getInstance()
                .create(ForumApi.class)
                .delete(shareEntity.getTid(), shareEntity.getFid() + "")
                .enqueue(new ApiSuccessCallback<BaseEntity<Void>>() {
                    @Override
                    public void onSuccess(BaseEntity<Void> baseEntity) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessage(4);
                    }
                });
    }

    public final void collectThread(int tid, int isCollect, int position) {
        // Sends 999 again; the thread collect branch already sent it before calling here.
        handler.sendEmptyMessage(999);
        // Sends the tid and the target state isCollect; onAfter, onFail and onOtherRet are empty,
        // so on any non-success the entity and cell keep their old state and no code 7 is sent.
        RetrofitManager.getInstance().create(ForumApi.class).collect(tid, isCollect).
                enqueue(new HttpCallback<BaseEntity<CollectResponse>>() {
                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onFail(retrofit2.Call<BaseEntity<CollectResponse>> call, Throwable t, int errorNo) {
                    }

                    @Override
                    public void onOtherRet(BaseEntity<CollectResponse> data, int ret) {

                    }

                    @Override
                    public void onSuc(BaseEntity<CollectResponse> data) {
                        // The entity changes only here, after success, and then the cell at the
                        // bind-time position is rebound to show the new label.
                        shareEntity.setIsCollect(isCollect);
                        notifyItemChanged(position);
                        if (isCollect == 1) {
                            // A collect shows CollectToastUtil with the response's favorite data,
                            // the tid and type 2; an uncollect shows a plain toast.
                            CollectToastUtil.INSTANCE.show(data.getData().getFavorite(), tid, 2); // 帖子收藏

                        } else if (isCollect == 0) {
                            Toast.makeText(context, "" + "取消收藏成功", Toast.LENGTH_SHORT).show();
                        }
                        // Code 7 with arg1 set to the new collect state reports the result to the
                        // owner.
                        Message msg = new Message();
                        msg.arg1 = isCollect;
                        msg.what = 7;
                        handler.sendMessage(msg);

                    }
                });
    }

    public final void cancelCollectThread(int isCollect) {
        // The request carries only the tid: isCollect is not sent and only decides the feedback
        // shown and the arg1 of the code 7 message; shareEntity is not changed here.
        RetrofitManager.getInstance().create(PostLikeApi.class).collect(shareEntity.getTid() + "").
                enqueue(new HttpCallback<BaseEntity<CollectResponse>>() {
                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onFail(retrofit2.Call<BaseEntity<CollectResponse>> call, Throwable t, int errorNo) {
                    }

                    @Override
                    public void onOtherRet(BaseEntity<CollectResponse> data, int ret) {

                    }

                    @Override
                    public void onSuc(BaseEntity<CollectResponse> data) {
                        if (isCollect == 0) {
                            Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        } else if (isCollect == 1) {
                            // Uses type 1, against 2 in collectThread, and parses the tid again,
                            // so it must be numeric at this point.
                            CollectToastUtil.INSTANCE.show(data.getData().getFavorite(), Integer.parseInt(shareEntity.getTid()), 1);

                        }
                        Message msg = new Message();
                        msg.arg1 = isCollect;
                        msg.what = 7;
                        handler.sendMessage(msg);

                    }
                });
    }

    public final void deleteThread() {
        int tid;
        try {
            // A non-numeric tid falls back to 0, and the delete request is still sent with that
            // value.
            tid = Integer.parseInt(shareEntity.getTid());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            tid = 0;
        }
        RetrofitManager.getInstance()
                .create(PostLikeApi.class)
                .delete(tid)
                .enqueue(new HttpCallback<BaseEntity<Void>>() {
                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onFail(retrofit2.Call<BaseEntity<Void>> call, Throwable t, int errorNo) {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> data, int ret) {
                        // A reply with any other ret shows the server's text as a toast, and code
                        // 4 is not sent.
                        Toast.makeText(context, data.getText() + "", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuc(BaseEntity<Void> data) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        // Sends the same success code 4 as deletePost, so the owner handles both
                        // delete paths alike.
                        handler.sendEmptyMessage(4);
                    }
                });
    }

    /**
     * 关注版块
     *
     * @param isFavor 是否收藏
     */
    public final void setForumFavorite(int isFavor, InfoFlowForumExtEntity forumExt) {
        // Follows or unfollows the forum whose id is the entity's tid, with isFavor 1 to follow
        // and 0 to unfollow as the inline note says; only success is handled.
        RetrofitManager.getInstance()
                .create(ForumApi.class)
                .followForum(shareEntity.getTid(), isFavor)      // 0 未收藏 1 已收藏
                .enqueue(new HttpCallback<BaseEntity<Void>>() {
                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onFail(retrofit2.Call<BaseEntity<Void>> call, Throwable t, int errorNo) {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> data, int ret) {

                    }

                    @Override
                    public void onSuc(BaseEntity<Void> data) {
                        String msg;
                        if (isFavor == 0) {
                            // forumExt must be non-null by the time success arrives; it is changed
                            // in place, so any other holder of the same object sees the new favor
                            // state.
                            forumExt.setIsfavor(0);
                            msg = "取消收藏成功";
                        } else {
                            forumExt.setIsfavor(1);
                            msg = "收藏成功";

                        }
                        int fid = forumExt.getFid();
                        String bakName = forumExt.getName();

                        String logo = forumExt.getLogo();
                        // The event carries the new follow state, the all-platform flag, the forum
                        // id, name and logo read from forumExt just above.
                        ForumFollowEvent event = new ForumFollowEvent();
                        event.setFollowState(isFavor);
                        event.setFromAllPlat(shareEntity.isFromSourceByAllPlat());
                        event.setFid(fid);
                        event.setName(bakName);
                        event.setLogo(logo);
                        // The child platform index is set only when the entity came from the
                        // all-platform source.
                        if (shareEntity.isFromSourceByAllPlat()) {
                            event.setChildPlatIndex(shareEntity.getChildPlatIndex());
                        }

                        // Updates the app-level record through MyApplication.followForumPlate,
                        // then posts the event on the app bus, shows the toast and sends code 7
                        // with arg1 = isFavor.
                        MyApplication.followForumPlate(String.valueOf(fid), isFavor);
                        MyApplication.getBus().post(event);
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        Message message = new Message();
                        message.arg1 = isFavor;
                        message.what = 7;
                        handler.sendMessage(message);

                    }
                });
    }

    public void setShareEntity(LocalShareEntity shareEntity) {
        // The reference is stored, not copied, so the toggles in onBindViewHolder change the
        // caller's own object (viewMaster, orderDesc, isCollect). Call it before the adapter first
        // binds, since several branches read the entity during bind.
        this.shareEntity = shareEntity;
    }


}
