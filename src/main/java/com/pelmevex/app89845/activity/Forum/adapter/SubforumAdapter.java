/*
 * Lists sub-forum entries followed by one load-more row, so the count is always one more than the
 * number of entries. Each entry row shows logo, name, favor count and a favor button. When the
 * user is logged in, tapping a favored entry asks for confirmation before unfavoring, and tapping
 * an unfavored one favors it at once. After a successful reply, toggleFavor updates the entry,
 * rebinds its row and posts a what=1 message to the caller's Handler. The load-more button posts
 * what=2 and calls the optional listener, and loadMode decides whether that row is visible.
 */
package com.pelmevex.app89845.activity.Forum.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.ForumPlateActivity;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.forum.ResultAllForumEntity;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 子版块列表adapter，最后一项为"加载更多"。
 */
public class SubforumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 1 shows the load-more row with its click handler and 0 hides it; any other value leaves the
     * row as it was. It starts at 0, so the row is hidden until setLoadMode(1).
     */
    private int loadMode = 0;
    private Context context;
    /**
     * Supplied by the owner; it receives what=2 on load-more taps and what=1, with arg1 as the
     * index and arg2 as the new state, after a favor change.
     */
    private Handler handler;
    /**
     * Owned by the adapter; it is filled only through addSubforums and emptied through clear.
     */
    private List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> subforums;
    private LayoutInflater inflater;
    /**
     * One spinner dialog is shared by every favor request; toggleFavor sets its message before
     * each request.
     */
    private ProgressDialog progressDialog;
    private ForumApi2<SimpleReplyEntity> requester;
    /**
     * Optional; while it is null, a load-more tap only posts the Handler message.
     */
    SubforumAdapter.OnLoadMoreListener listener;

    public SubforumAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        subforums = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        requester = new ForumApi2<>();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is an entry row and type 1 is the trailing load-more row, as chosen by
        // getItemViewType.
        if (viewType == 0) {
            return new SubforumHolder(inflater.inflate(R.layout.item_child_forum, parent, false));
        } else if (viewType == 1) {
            return new LoadMoreHolder(inflater.inflate(R.layout.item_load_more_forum, parent, false));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is caught and printed, so a failing row can be left partly
        // bound while the rest of the list still shows.
        try {
            if (holder instanceof SubforumHolder) {
                final SubforumHolder subHolder = (SubforumHolder) holder;
                final ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity forum = subforums.get(position);
                ImageUtils2.loadResizedImage(subHolder.logo, forum.getLogo() + "", 150, 150);
                subHolder.title.setText(forum.getName() + "");
                subHolder.favorCount.setText(forum.getFavors() + "");
                // When logged out, the button always shows the not-collected style, whatever the
                // entry's stored flag.
                if (UserSession.getInstance().isLoggedIn()) {
                    if (forum.getIsfavor() == 1) {
                        subHolder.favorButton.setBackgroundResource(R.mipmap.icon_plat_has_collected);
                    } else {
                        subHolder.favorButton.setBackgroundResource(R.drawable.selector_plat_collect);
                    }
                } else {
                    subHolder.favorButton.setBackgroundResource(R.drawable.selector_plat_collect);
                }

                subHolder.favorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserSession.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            // A favored entry (1) goes through the confirm dialog with target
                            // state 0, and an unfavored one (0) is favored directly with target 1;
                            // any other value does nothing. The position captured at bind time is
                            // passed on.
                            if (forum.getIsfavor() == 1) {
                                SubforumAdapter.this.showUnfavorDialog(position,0,subHolder);
                            }else if(forum.getIsfavor()==0){
                                SubforumAdapter.this.toggleFavor(position,1, subHolder);
                            }
                        }

                    }
                });

                subHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String fid = forum.getFid();
                        String name = forum.getName();
                        int is_skip=forum.getIs_skip();
                        String url=forum.getUrl();
                        // handleSkip gets the entry's is_skip and url, and the forum screen opens
                        // only when it returns false. That screen gets the fid, the name, a flag,
                        // this row's position as the child index and the entry's default order.
                        if (!ScreenUtil.handleSkip(context, is_skip, url)){
                            Intent intent = new Intent(context, ForumPlateActivity.class);
                            intent.putExtra("fid", fid);
                            intent.putExtra("FNAME", name);
                            intent.putExtra("from_source_by_allplat",true);
                            intent.putExtra("f_child_plat_index",position);
                            intent.putExtra("f_default_order",forum.getDefault_order());
                            context.startActivity(intent);
                        }

                    }
                });

            } else if (holder instanceof LoadMoreHolder) {
                final LoadMoreHolder loadMore = (LoadMoreHolder) holder;
                // Only mode 1 attaches the click handler; a row bound in mode 0 is hidden but
                // keeps any handler it got earlier.
                if (loadMode == 1) {
                    loadMore.loadMoreView.setVisibility(View.VISIBLE);
                    loadMore.loadMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The Handler message is posted before the listener is called, so the
                            // owner sees the tap through both paths in that order.
                            Message msg = new Message();
                            msg.what = 2;
                            handler.sendMessage(msg);
                            if (listener != null) {
                                listener.onLoadMoreClick(loadMore.loadMoreButton);
                            }
                        }
                    });
                } else if (loadMode == 0) {
                    loadMore.loadMoreView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebinds every row so the trailing row picks up the new mode.
     */
    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
        notifyDataSetChanged();
    }


    /**
     * 显示取消收藏对话框
     */
    private void showUnfavorDialog(final int position, final int favorState, final SubforumHolder holder) {
        // A new dialog is built for each tap; cancel only closes it, and confirm starts the
        // request and then closes it.
        final ConfirmDialog2 dialog = new ConfirmDialog2(context, R.style.DialogTheme);
        dialog.showDialog("是否取消关注", "确定", "取消");
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavor(position,favorState,holder);
                dialog.cancel();
            }
        });
    }

    /**
     * 开关收藏按钮功能
     */
    private void toggleFavor(final int position, final int favorState, final SubforumHolder holder) {
        // The message follows the target state: 1 means collecting and any other value means
        // cancelling.
        if (favorState==1) {
            progressDialog.setMessage("正在收藏...");
        }else{
            progressDialog.setMessage("正在取消收藏...");
        }
        // The fid is read before the request. The success path looks the entry up again, because
        // the list may have changed while the request ran.
        final ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity forum = subforums.get(position);
        String fid=forum.getFid();

        // onBefore shows the progress dialog and disables this row's button so it cannot be tapped
        // again until onAfter re-enables it.
        requester.setForumCollectAlt(fid, favorState, new BaseResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleSuccess((SimpleReplyEntity) obj);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                progressDialog.show();
                holder.favorButton.setEnabled(false);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                progressDialog.dismiss();
                holder.favorButton.setEnabled(true);
            }

            public void handleSuccess(SimpleReplyEntity entity) {
                super.onSuccess(entity);
                if (entity.getRet() == 0) {
                    // The flag is set on the entry captured before the request, even if that entry
                    // is no longer in the list.
                    forum.setIsfavor(favorState);
                    // The entry is looked up again by indexOf; if it is gone, for example after
                    // clear during the request, the result is -1, and neither a rebind nor a
                    // message follows.
                    int index = subforums.indexOf(forum);
                    if (index < 0) {
                        return;
                    }
                    notifyItemChanged(index);

                    // The message lets the owner mirror the change: after unfavoring the fourth
                    // entry it carries arg1=3 and arg2=0.
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = index;
                    message.arg2 = favorState;
                    handler.sendMessage(message);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The extra 1 is the load-more row, so an empty list still gives a count of 1, made up of
        // that row alone.
        return subforums.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the load-more row: with 5 entries, position 5 gives type 1 and
        // positions 0 to 4 give 0.
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    public void addSubforums(List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> list) {
        // New entries are appended after the existing ones, and the full rebind moves the
        // load-more row to the new end.
        subforums.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Lets the owner set an entry's flag from outside; the position must index an entry, because
     * the load-more position is past the end of the list.
     */
    public void setFavorState(int position, int favor) {
        subforums.get(position).setIsfavor(favor);
        notifyItemChanged(position);
    }

    public void clear() {
        // After clearing, only the load-more row remains.
        subforums.clear();
        notifyDataSetChanged();
    }

    public class SubforumHolder extends RecyclerView.ViewHolder {
        View itemView;
        SimpleDraweeView logo;
        TextView title;
        TextView favorCount;
        ImageButton favorButton;

        public SubforumHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            logo = (SimpleDraweeView) itemView.findViewById(R.id.img_forum);
            title = (TextView) itemView.findViewById(R.id.child_forum_title);
            favorCount = (TextView) itemView.findViewById(R.id.tv_forum_num);
            favorButton=(ImageButton)itemView.findViewById(R.id.img_btn_follow);
        }
    }

    public class LoadMoreHolder extends RecyclerView.ViewHolder {
        View loadMoreView;
        Button loadMoreButton;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            loadMoreView = itemView;
            loadMoreButton = (Button) itemView.findViewById(R.id.btn_load_more_forum);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callback.
     */
    public void setOnLoadMoreListener(SubforumAdapter.OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the tapped button after the Handler message has been posted.
     */
    public interface OnLoadMoreListener {
        void onLoadMoreClick(Button loadMoreButton);
    }
}
