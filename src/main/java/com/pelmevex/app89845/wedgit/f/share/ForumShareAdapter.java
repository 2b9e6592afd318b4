/*
 * Builds the action menu for one forum post or reply as a RecyclerView adapter, turning a list of
 * integer item codes into icon-and-title rows whose icon clicks act on the shared
 * ForumShareEntity. The constructor decides which codes appear from the post data, the signed-in
 * user and the app settings; bindItem then switches on each code to set the row's look and its
 * click handler. Most actions either start an activity, open a web URL or post a numbered message
 * to the caller's Handler, which the host is left to act on. Collect and delete go through
 * ForumApi2 callbacks, which update the entity or the row and then report back through the same
 * Handler.
 */
package com.pelmevex.app89845.wedgit.f.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.ReportActivity;
import com.pelmevex.app89845.activity.redpacket.RedPacketDetailsActivity;
import com.pelmevex.app89845.activity.redpacket.SendRedPacketActivity;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.forum.ForumShareEntity;
import com.pelmevex.app89845.entity.packet.SendPacketEntity;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.pelmevex.app89845.wedgit.ConfirmDialog3;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * thread share的弹出菜单选项的适配器
 */
public class ForumShareAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned by the caller; every menu action reports to it by message code (what = 1 through 7),
     * so the host must handle those codes.
     */
    private Handler handler;
    /**
     * Read by every row and written only by the collect callback (setIsCollect), so the collect
     * row's label follows the last successful server reply.
     */
    private ForumShareEntity forumShare;
    /**
     * One API instance serves both the delete and the collect requests.
     */
    private ForumApi2<SimpleReplyEntity> api;

    /**
     * Set while binding the collect row to the value the next click should send (the opposite of
     * the current state), and read later by that row's click handler.
     */
    private int collectValue = 0;//收藏或取消收藏的标志位
    /**
     * Toggled by the view-all/author row on click; setViewAll changes it without rebinding.
     */
    private boolean viewAll = false;
    /**
     * Toggled by the sort row on click; setSortAsc changes it without rebinding.
     */
    private boolean sortAsc = false;
    /**
     * Item codes in display order; a row's position is its index here, so indexOf(code) finds the
     * row to refresh.
     */
    private List<Integer> menuItems;


    /**
     * Fills menuItems with the optional codes first (7 admin, 8 delete, 11 edit, 9 add red packet,
     * 10 red packet record), then codes 0 to 6, which are always present. For example, the author
     * of a top-level post with pay turned on and no edit URL, who is not an admin, gets 8, 9, 0,
     * 1, 2, 3, 4, 5, 6, that is nine rows.
     */
    public ForumShareAdapter(Context context, Handler handler, ForumShareEntity forumShareEntity) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
        this.forumShare = forumShareEntity;

        this.api = new ForumApi2<>();

        menuItems = new ArrayList<>();

        if (MyApplication.getInstance().getIsAdmin()) {
            menuItems.add(7);
        }
        // Delete shows only when the entity allows it and the signed-in uid equals the author id.
        if (forumShareEntity.getCan_del() == 1 && UserSession.getInstance().getUid() == forumShareEntity.getAuthorId()) {
            menuItems.add(8);
        }
        if (!TextUtils.isEmpty(forumShareEntity.getAllow_edit_url())) {
            menuItems.add(11);
        }
        // A pid of zero or less is taken as the top-level post, which may get a share red packet
        // only from its own author while pay is turned on in the settings.
        if (forumShareEntity.getPid() <= 0 && UserSession.getInstance().getUid() == forumShareEntity.getAuthorId()
            && SettingsManager.getInstance().getSettings().getOpen_pay() == 1)
        {
            menuItems.add(9);
        }
        // A positive pid shows the red packet record row instead, and that row later passes the
        // pid on.
        if (forumShareEntity.getPid() > 0) {
            menuItems.add(10);
        }

        menuItems.add(0);
        menuItems.add(1);
        menuItems.add(2);
        menuItems.add(3);
        menuItems.add(4);
        menuItems.add(5);
        menuItems.add(6);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewItem) {
        return createShareViewHolder(parent, viewItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a ShareViewHolder.
        bindItem((ShareViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * Inflates without attaching to the parent, since RecyclerView attaches the row itself.
     */
    public ShareViewHolder createShareViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_share_dialog_detail, parent, false);
        return new ShareViewHolder(v);
    }

    /**
     * Resolves the code at this position and sets the icon, title, text colour and click listener.
     * Only the icon gets a listener, so taps on the title do nothing. Because holders are
     * recycled, each case must set every view it uses.
     */
    public void bindItem(ShareViewHolder holder, int position) {
        // Hidden first so that a recycled holder that last showed the red packet row does not keep
        // its badge; case 9 alone may show it again.
        holder.newBadge.setVisibility(View.GONE);

        switch (menuItems.get(position)) {
            case 0:
                // A value other than 0 or 1 matches neither branch, so the icon and title keep
                // whatever the recycled holder showed and collectValue keeps its old value.
                int isCollect = forumShare.getIsCollect();
                // Already collected: the row offers to uncollect, so a click will send 0.
                if (isCollect == 1) {//取消收藏
                    collectValue = 0;//改变flag的值
                    Uri uri = Uri.parse("res://" + context.getPackageName() + "/2131493297");
                    holder.icon.setImageURI(uri);
                    holder.title.setText(context.getString(R.string.forum_uncollect));

                } else if (isCollect == 0) {//收藏
                    collectValue = 1;
                    Uri uri = Uri.parse("res://" + context.getPackageName() + "/2131493296");
                    holder.icon.setImageURI(uri);
                    holder.title.setText(context.getString(R.string.forum_collect));
                }
                holder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged-out users are sent to login instead of making the request.
                        if (UserSession.getInstance().isLoggedIn()) {
                            try {
                                // A tid that is not a valid integer ends up in the catch and only
                                // shows a failure toast.
                                collectThread(Integer.valueOf(forumShare.getTid()), collectValue);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Intent mIntent = new Intent(context, LoginActivity.class);
                            context.startActivity(mIntent);
                        }
                    }
                });


                break;
            case 1:
                // The label names the mode a click switches to, not the current one: with viewAll
                // false the row reads "view author".
                if (viewAll) {
                    Uri uri = Uri.parse("res://" + context.getPackageName() + "/2131493635");
                    holder.icon.setImageURI(uri);
                    holder.title.setText(context.getString(R.string.forum_view_all));
                } else {
                    Uri uri = Uri.parse("res://" + context.getPackageName() + "/2131493634");
                    holder.icon.setImageURI(uri);
                    holder.title.setText(context.getString(R.string.forum_view_author));
                }
                holder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: with viewAll false, a click sets it true, sends what = 3 with
                        // arg1 = 1, and rebinds the row so its label flips to "view all".
                        Message message = new Message();
                        if (viewAll) {
                            message.arg1 = 0;
                            viewAll = false;
                        } else {
                            viewAll = true;
                            message.arg1 = 1;
                        }
                        // The row is rebound before the message is posted so its label already
                        // reflects the new mode.
                        notifyItemChanged(menuItems.indexOf(1));
                        message.what = 3;
                        handler.sendMessage(message);
                    }
                });

                break;
            case 2:
                holder.itemLayout.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse("res://" + context.getPackageName() + "/2131493614");
                holder.icon.setImageURI(uri);
                holder.title.setText(context.getString(R.string.forum_to_page));
                holder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 5 carries no data; the host handles the page jump.
                        handler.sendEmptyMessage(5);
                    }
                });
                break;
            case 3:
                holder.icon.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131493556"));
                holder.title.setText(context.getString(R.string.forum_report));
                holder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 1 is posted before any check, so it goes out even when the user is
                        // then sent to login or the tid is empty.
                        handler.sendEmptyMessage(1);
                        if (!UserSession.getInstance().isLoggedIn()) {
                            Intent mIntent = new Intent(context, LoginActivity.class);
                            context.startActivity(mIntent);
                        } else if (StringUtils.isEmpty(forumShare.getTid())) {
                            Toast.makeText(context, "举报举报帖子失败，请重新刷新该贴子...", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // The report screen gets the author id and the tid as an int, with
                                // belong_type and type both set to 1.
                                Intent mIntent = new Intent(context, ReportActivity.class);
                                mIntent.putExtra("user_id", forumShare.getAuthorId());
                                mIntent.putExtra("belong_type", 1);
                                mIntent.putExtra("type", 1);
                                mIntent.putExtra("belong_id", Integer.valueOf(forumShare.getTid()));
                                context.startActivity(mIntent);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                Toast.makeText(context, "举报帖子失败，请重新加载...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

                break;
            case 4:
                // Like the view-all row, this toggles sortAsc on click and sends what = 4 with
                // arg1 = 1 for ascending and 0 for descending.
                if (sortAsc) {
                    holder.icon.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131493599"));
                    holder.title.setText(context.getString(R.string.forum_sort_asc));
                } else {
                    holder.icon.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131493598"));
                    holder.title.setText(context.getString(R.string.forum_sort_desc));
                }
                holder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message message = new Message();
                        message.what = 4;
                        if (sortAsc) {
                            message.arg1 = 0;
                            sortAsc = false;
                        } else {
                            message.arg1 = 1;
                            sortAsc = true;
                        }
                        // Rebinds only this row so its icon and label flip before the host gets
                        // the message.
                        notifyItemChanged(menuItems.indexOf(4));
                        handler.sendMessage(message);
                    }
                });
                break;
            case 5:
                holder.icon.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131493541"));
                holder.title.setText(context.getString(R.string.forum_refresh));
                holder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 2 carries no data.
                        handler.sendEmptyMessage(2);
                    }
                });
                break;
            case 6:
                holder.icon.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131493301"));
                holder.title.setText(context.getString(R.string.forum_copy_url));
                holder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取剪贴板管理器：
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // An empty link falls back to the view-thread URL with the tid appended.
                        String link = forumShare.getLink();
                        // 创建普通字符型ClipData
                        ClipData mClipData = ClipData.newPlainText("label", "" + (StringUtils.isEmpty(link)
                                ? ApiUrls.viewThreadTidUrl + forumShare.getTid() : link));
                        // 将ClipData内容放到系统剪贴板里。
                        cmb.setPrimaryClip(mClipData);
                        // Code 1 is posted after the clipboard write, then the toast confirms it.
                        handler.sendEmptyMessage(1);
                        Toast.makeText(context, "拷贝链接成功", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case 7:
                holder.icon.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131493434"));
                holder.title.setText(context.getString(R.string.forum_manager));
                holder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The admin page URL carries both the tid and the author id as query
                        // parameters.
                        String url = ApiUrls.adminThreadUrl + "?tid=" + forumShare.getTid() + "&uid=" + forumShare.getAuthorId();
                        LogUtils.logObject("admin_thread====>" + url);
                        IntentLauncher.openWebUrl(context, url, null);
                    }
                });
                break;
            case 8:
                holder.icon.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131493259"));
                holder.title.setText(context.getString(R.string.forum_delete));
                // This is the only row drawn in the error red colour.
                holder.title.setTextColor(context.getResources().getColor(R.color.red_error));
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1);
                        // A post with a share red packet (status 1) gets the longer warning dialog
                        // before deletion; other posts get the short two-button dialog.
                        if (forumShare.getRedPacketStatus() == 1) {
                            final ConfirmDialog3 dialog = new ConfirmDialog3(context);
                            dialog.setContent("您在内容中设置了“分享红包”，确定要删除此内容吗？",
                                "删除后，余额将在24小时内原路返回至您的账户中", "确定删除", "我再想想");

                            dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // This dialog deletes first and then dismisses, while the one
                                    // below dismisses first; either way the request runs
                                    // asynchronously.
                                    deleteThread();
                                    dialog.dismiss();
                                }
                            });

                            dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.getConfirmButton().setTextColor(Color.parseColor("#0072FF"));
                            dialog.getCancelButton().setTextColor(Color.parseColor("#0072FF"));

                        } else {

                            final ConfirmDialog2 dialog = new ConfirmDialog2(context);
                            dialog.setContent("确定删除此内容？", "确定", "取消");

                            dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    deleteThread();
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
            case 9:
                holder.icon.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131493221"));
                holder.title.setText(context.getResources().getString(R.string.add_share_red_packet));
                holder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the red packet screen only if the access check with argument 2
                        // passes and pay is still on in the settings; otherwise the click does
                        // nothing.
                        if (ScreenUtil.checkAccess(context, 2) && SettingsManager.getInstance().getSettings().getOpen_pay() == 1) {
                            // Integer.parseInt is not guarded here, unlike the collect and report
                            // rows.
                            SendPacketEntity entity = new SendPacketEntity(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST, Integer.parseInt(forumShare.getTid()));
                            Intent intent = new Intent(context, SendRedPacketActivity.class);
                            intent.putExtra("red_packet_entity", entity);
                            context.startActivity(intent);
                            handler.sendEmptyMessage(1);
                            // Once the user opens the red packet screen, the badge stays hidden on
                            // later binds.
                            AppConfig.getInstance().setRedPacketGuideHidden(true);//隐藏小红点
                        }
                    }
                });


                // The badge shows until the guide has been marked hidden.
                if (AppConfig.getInstance().isRedPacketGuideHidden()) {
                    holder.newBadge.setVisibility(View.GONE);
                } else {
                    holder.newBadge.setVisibility(View.VISIBLE);
                }
                break;
            case 10:
                holder.icon.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131493538"));
                holder.title.setText(context.getResources().getString(R.string.red_packet_record));
                holder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, RedPacketDetailsActivity.class);
                        intent.putExtra("pid", forumShare.getPid());
                        context.startActivity(intent);
                    }
                });
                break;
            case 11:
                holder.icon.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131493583"));
                holder.title.setText(context.getResources().getString(R.string.edit));
                holder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the same edit URL whose presence made the constructor add this
                        // row.
                        IntentLauncher.openWebUrl(context, forumShare.getAllow_edit_url(), null);
                    }
                });
                break;

        }


    }

    /**
     * Sends the tid and fid to the server. A ret of 0 toasts success and posts code 7 so the host
     * can leave or refresh; any other ret toasts the server's text. On errors it defers to the
     * base callback.
     */
    private void deleteThread() {
        api.fetchThreadInForum(forumShare.getTid(), "" + forumShare.getFid(), new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity simpleReplyEntity) {
                handleSuccess(simpleReplyEntity);
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);
            }

            // Calls the base onSuccess itself because the overriding onSuccess only delegates
            // here.
            protected void handleSuccess(SimpleReplyEntity simpleReplyEntity) {
                super.onSuccess(simpleReplyEntity);
                if (simpleReplyEntity.getRet() != 0) {
                    Toast.makeText(context, "" + simpleReplyEntity.getText(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessage(7);
                }
            }
        });
    }

    /**
     * Sends the collect flag, 1 to collect and 0 to uncollect, for the integer tid. On ret 0 it
     * stores the flag in the entity, rebinds the collect row, posts what = 6 with arg1 = collect,
     * and toasts. Any other ret is ignored silently.
     */
    private void collectThread(int tid, final int collect) {
        api.setThreadCollect(tid, collect, new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Code 1 is posted as soon as the request starts, before any reply.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(SimpleReplyEntity simpleReplyEntity) {
                handleSuccess(simpleReplyEntity);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            protected void handleSuccess(final SimpleReplyEntity simpleReplyEntity) {
                super.onSuccess(simpleReplyEntity);
                if (simpleReplyEntity.getRet() == 0) {
                    forumShare.setIsCollect(collect);
                    // Rebinding runs case 0 again, which resets collectValue to the opposite of
                    // the new state; for example, after collecting (1) the next click will send 0.
                    notifyItemChanged(menuItems.indexOf(0));
                    String text = "";
                    if (collect == 1) {
                        text = "收藏帖子成功";
                    } else if (collect == 0) {
                        text = "取消收藏帖子成功";
                    }

                    Message message = new Message();
                    message.arg1 = collect;
                    message.what = 6;
                    handler.sendMessage(message);

                    Toast.makeText(context, "" + text, Toast.LENGTH_SHORT).show();
                }


            }
        });
    }


    /**
     * Changes only the field; call refresh() so visible rows show the new label.
     */
    public void setViewAll(boolean viewAll) {
        this.viewAll = viewAll;
    }

    /**
     * Changes only the field; call refresh() so visible rows show the new label.
     */
    public void setSortAsc(boolean sortAsc) {
        this.sortAsc = sortAsc;
    }

    /**
     * Appends code 6 at the end only if it is missing, so repeated calls never add a duplicate
     * row.
     */
    public void addCopyLink() {
        if (!menuItems.contains(6)) {
            menuItems.add(6);
            notifyDataSetChanged();
        }

    }

    /**
     * Finds the last index holding code 6; if none exists the index stays -1 and nothing is
     * removed, but the full rebind still runs.
     */
    public void removeCopyLink() {
        int index = -1;
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.get(i) == 6) {
                index = i;
            }
        }
        if (index > 0) {
            menuItems.remove(index);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row, for use after setViewAll, setSortAsc or changes to the entity.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Holds the four views each row uses; itemLayout is touched only by case 2.
     */
    public class ShareViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView title;
        LinearLayout itemLayout;
        ImageView newBadge;

        public ShareViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.icon_share);
            title = (TextView) itemView.findViewById(R.id.text_title);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            newBadge = (ImageView) itemView.findViewById(R.id.imv_new);
        }
    }
}
