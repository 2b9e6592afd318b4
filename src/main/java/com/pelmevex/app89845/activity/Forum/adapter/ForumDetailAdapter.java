/*
 * Drives a list made of a forum header row and, when the moderator list is not empty, a second row
 * holding a horizontal list of moderators. getItemCount and getItemViewType both read the
 * moderator list, so addModerators adds the second row, and after the full rebind the header's
 * badge is shown as well. The header binds the forum entity's logo, name, favor count and
 * description. Its collect button sends a favor toggle request, and on ret 0 updates the entity's
 * flag and the button image in place. A participant list is kept and cleared together with the
 * moderators.
 */
package com.pelmevex.app89845.activity.Forum.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.forum.ForumResultEntity;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 版块详情adapter：版块头部和管理员列表
 */

public class ForumDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The constructor replaces this default with the caller's own list, so clearData and
     * addActiveUsers change the caller's list; the null checks in binding cover a null argument.
     */
    private List<ForumResultEntity.ForumThreadEntity.ActiveuserEntity> activeUsers = new ArrayList<>(); //参与用户列表
    /**
     * Also replaced by the caller's list in the constructor; getItemCount, getItemViewType and the
     * header badge all read it, and each of them checks for null first.
     */
    private List<ForumResultEntity.ForumThreadEntity.MasterEntity> moderators = new ArrayList<>();    //管理员列表
    /**
     * May be null until setForum is called; the header bind returns early while it is null.
     */
    private ForumResultEntity.ForumThreadEntity.ForumEntity forum;
    private LayoutInflater inflater;
    private ProgressDialog progressDialog;
    private ForumApi2<SimpleReplyEntity> requester;
    private int layoutMode = 1;

    public ForumDetailAdapter(Context context,
                              List<ForumResultEntity.ForumThreadEntity.ActiveuserEntity> activeUsers,
                              List<ForumResultEntity.ForumThreadEntity.MasterEntity> moderators,
                              ForumResultEntity.ForumThreadEntity.ForumEntity forum) {
        // The inflater is made once from the constructor's context and reused for every row type.
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.activeUsers = activeUsers;
        this.moderators = moderators;
        this.forum = forum;
        requester = new ForumApi2<>();
        // One spinner dialog is shared by every collect request; its message is set for each
        // request in onBefore.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 0 is the header and 1 is the moderator row; any
        // other value returns null.
        switch (viewType) {
            case 0:
                View forum_item_head = inflater.inflate(R.layout.item_forumdetail_activity_head, parent, false);
                return new ForumHeadHolder(forum_item_head);
            case 1:
                View forum_item_active = inflater.inflate(R.layout.item_forumdetail_activity, parent, false);
                ModeratorsHolder activeUserHolder = new ModeratorsHolder(forum_item_active);
                com.zhy.autolayout.utils.AutoUtils.auto(forum_item_active);  //屏幕适配
                // The moderator row's horizontal layout manager is set once when the row is
                // created, so rebinding the row does not replace it.
                LinearLayoutManager moderatorLayoutManager = new LinearLayoutManager(context);
                moderatorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                activeUserHolder.recyclerView.setLayoutManager(moderatorLayoutManager);
                return activeUserHolder;
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ForumHeadHolder) {
            final ForumHeadHolder forumHeadHolder = (ForumHeadHolder) holder;
            // Returns before any view is set, so a header bound before setForum keeps its inflated
            // contents; setForum later rebinds row 0.
            if (forum == null) return;
            // Captured as final so the click listener and callback act on the entity bound now;
            // the logo below is loaded at 100 by 100, and the favor count is appended straight
            // after the resource string.
            final ForumResultEntity.ForumThreadEntity.ForumEntity currentForum = forum;

            //加载版块图标
            ImageUtils2.loadResizedImage(forumHeadHolder.topIcon, currentForum.getLogo() + "", 100, 100);
            // 设置版名
            forumHeadHolder.title.setText(currentForum.getName());
            //设置收藏人数
            forumHeadHolder.focusNum.setText(context.getString(R.string.plat_collect_title) + currentForum.getFavors());
            //加载版块描述
            forumHeadHolder.content.setText(currentForum.getDescrip() + "");
            //根据管理员列表是否为空决定是否显示
            if (moderators == null || moderators.isEmpty()) {
                forumHeadHolder.topBadge.setVisibility(View.GONE);
            } else {
                forumHeadHolder.topBadge.setVisibility(View.VISIBLE);
            }

            // isfavor 0 means not collected; any other value shows the collected image.
            if (currentForum.getIsfavor() == 0) {
                forumHeadHolder.collectButton.setBackgroundResource(R.drawable.selector_plat_collect);
            } else {
                forumHeadHolder.collectButton.setBackgroundResource(R.mipmap.icon_plat_has_collected);
            }

            forumHeadHolder.collectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserSession.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        // The request asks for the opposite of the current flag: 0 becomes 1 and
                        // any other value becomes 0. The final copy lets the anonymous callback
                        // read it.
                        int requestedFavor = 0;
                        if (currentForum.getIsfavor() == 0) {
                            requestedFavor = 1;
                        } else {
                            requestedFavor = 0;
                        }
                        final int requestedFavor1 = requestedFavor;
                        // onBefore picks the dialog message from the requested direction and shows
                        // it, and onAfter dismisses it whatever the result.
                        requester.setForumCollect(currentForum.getFid() + "", requestedFavor, new BaseResultCallback() {
                            @Override
                            public void onSuccess(Object obj) {
                                handleSuccess((SimpleReplyEntity) obj);
                            }

                            @Override
                            public void onBefore(Request request) {
                                super.onBefore(request);
                                if (requestedFavor1 == 0) {//取消收藏
                                    progressDialog.setMessage("正在取消收藏...");
                                } else {//收藏
                                    progressDialog.setMessage("正在收藏...");
                                }
                                progressDialog.show();
                            }

                            @Override
                            public void onAfter() {
                                super.onAfter();
                                progressDialog.dismiss();
                            }

                            public void handleSuccess(SimpleReplyEntity entity) {
                                super.onSuccess(entity);
                                // Only ret 0 updates the entity and the button. After that the
                                // entity's flag equals the requested state, so the next click asks
                                // for the opposite one: 0 to 1, then 1 to 0.
                                if (entity.getRet() == 0) {
                                    if (requestedFavor1 == 0) {//未收藏
                                        currentForum.setIsfavor(0);
                                        forumHeadHolder.collectButton.setBackgroundResource(R.drawable.selector_plat_collect);
                                    } else {//收藏
                                        currentForum.setIsfavor(1);
                                        forumHeadHolder.collectButton.setBackgroundResource(R.mipmap.icon_plat_has_collected);
                                    }
                                }
                            }
                        });
                    }
                }
            });
        } else if (holder instanceof ModeratorsHolder) {
            ModeratorsHolder moderatorsHolder = (ModeratorsHolder) holder;
            // With no moderators the inner adapter keeps its data; getItemCount creates no
            // moderator row in that case anyway.
            if (moderators == null || moderators.isEmpty()) return;
            // On every bind the current moderator list is passed to the row's own inner adapter.
            moderatorsHolder.moderatorAdapter.setModerators(moderators);

        } else if (holder instanceof ActiveUsersHolder) {
            ActiveUsersHolder activeUsersHolder = (ActiveUsersHolder) holder;
            // An empty or null list hides both the container and the inner list; otherwise both
            // are shown and the inner adapter gets the list.
            if (activeUsers == null || activeUsers.isEmpty()) {
                activeUsersHolder.container.setVisibility(View.GONE);
                activeUsersHolder.recyclerView.setVisibility(View.GONE);
                return;
            }

            activeUsersHolder.container.setVisibility(View.VISIBLE);
            activeUsersHolder.recyclerView.setVisibility(View.VISIBLE);
            activeUsersHolder.adapter.replaceActiveUsers(activeUsers);
        }
    }

    @Override
    public int getItemCount() {
        // The header is always one row and moderators add a second: 0 moderators give 1 row, 3
        // moderators give 2.
        if (moderators == null || moderators.isEmpty()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header. Position 1 is the moderator row only when the list is
        // not empty, and every other case falls back to type 0.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            if (moderators == null || moderators.isEmpty()) {
                return 0;
            } else {
                return 1;
            }
        }
        return 0;
    }

    static class ForumHeadHolder extends RecyclerView.ViewHolder {
        LinearLayout headLayout;
        SimpleDraweeView topIcon;
        TextView title;
        TextView focusNum;
        View grayLine;
        TextView content;
        View hardGrayLine;
        LinearLayout topBadge;
        ImageButton collectButton;

        public ForumHeadHolder(View view) {
            super(view);
            headLayout = (LinearLayout) view.findViewById(R.id.forumdetail_head);
            topIcon = (SimpleDraweeView) view.findViewById(R.id.forumdetail_top_icon);
            title = (TextView) view.findViewById(R.id.forumdetail_title);
            focusNum = (TextView) view.findViewById(R.id.forumdetail_focusnum);
            grayLine = view.findViewById(R.id.grayline);
            content = (TextView) view.findViewById(R.id.forumdetail_tv_content);
            hardGrayLine = view.findViewById(R.id.hardgrayline);
            topBadge = (LinearLayout) view.findViewById(R.id.forum_zhiding);
            collectButton = (ImageButton) view.findViewById(R.id.btn_collect_plat);
        }
    }

    /**
     * Non-static so it can pass the outer context to the ModeratorAdapter it builds; each
     * moderator row owns its own inner adapter.
     */
    class ModeratorsHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        ModeratorAdapter moderatorAdapter;

        public ModeratorsHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview_moderator);
            moderatorAdapter = new ModeratorAdapter(context);
            recyclerView.setAdapter(moderatorAdapter);
        }
    }

    class ActiveUsersHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        ActiveUserAdapter adapter;
        LinearLayout container;

        protected ActiveUsersHolder() {
            super(null);
        }
    }

    /**
     * 清空所有数据
     */
    public void clearData() {
        // Empties the shared lists (the caller's own) and rebinds, so the count drops to the
        // header row alone; the forum entity is kept, so the header still shows it.
        moderators.clear();
        activeUsers.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加参与用户数据
     *
     * @param activeUsers 参与用户列表
     */
    public void addActiveUsers(List<ForumResultEntity.ForumThreadEntity.ActiveuserEntity> activeUsers) {
        // Appends into the shared activeUsers list, which no row type in getItemViewType displays,
        // so no row comes or goes.
        this.activeUsers.addAll(activeUsers);
        notifyDataSetChanged();

    }

    /**
     * 设置分区信息
     *
     * @param forum 分区信息
     */
    public void setForum(ForumResultEntity.ForumThreadEntity.ForumEntity forum) {
        this.forum = forum;
        // Only the header row at position 0 is rebound; the moderator row is untouched.
        notifyItemChanged(0);
    }

    /**
     * 添加管理员列表
     *
     * @param moderators 管理员列表
     */
    public void addModerators(List<ForumResultEntity.ForumThreadEntity.MasterEntity> moderators) {
        // The moderators row may appear or only change, and the header's badge follows the list,
        // so every row is rebound.
        this.moderators.addAll(moderators);
        notifyDataSetChanged();
    }

    /**
     * 设置布局mode
     *
     * @param layoutMode 布局mode
     */
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        notifyItemChanged(getItemCount());
    }

}
