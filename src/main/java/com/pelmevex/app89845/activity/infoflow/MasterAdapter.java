/*
 * Binds a list of recommended users, each row showing a name, an avatar and a follow icon, and
 * lets a logged-in user follow one with a tap. A tap on the row opens the item's own target
 * through ScreenUtil.jumpTo. A tap on the follow icon sends a follow request, or opens the login
 * screen when no user is logged in. The follow icon's tag holds the item it was bound to, and the
 * asynchronous follow callback uses it to mark the right item and to change the icon only if the
 * row still shows that item. One progress dialog and one request object are created lazily and
 * reused across follows.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowMasterEntity;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: MasterAdapter
 * @Package com.pelmevex.app89845.activity.infoflow
 * @Description:大咖推荐
 */
public class MasterAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Created in the constructor and never replaced; setItems copies entries into it.
     */
    private List<InfoFlowMasterEntity.ItemsBean> items;
    /**
     * Created on the first follow and shown again for later ones. It is dismissed in both the
     * success and the error callback.
     */
    private ProgressDialog progressDialog;
    private UserRequest<SimpleReplyEntity> followRequest;

    public MasterAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MasterViewHolder(inflater.inflate(R.layout.item_master_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MasterViewHolder viewHolder = (MasterViewHolder) holder;
        // item and position are final so the click listeners created below can capture them.
        final InfoFlowMasterEntity.ItemsBean item = items.get(position);
        viewHolder.nameView.setText(item.getUsername());
        // Appending an empty string turns the avatar into a String, giving the text "null" when it
        // is missing. The image is requested at 100 by 100.
        ImageUtils2.loadResizedImage(viewHolder.avatarView, item.getAvatar() + "", 100, 100);

        setFollowIcon(item.isFollow(), viewHolder.followButton);
        // The tag is overwritten on each bind, so after reuse it names the item now shown, not the
        // one that started a pending follow.
        viewHolder.followButton.setTag(item);
        viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap in quick succession is dropped before any login check or request.
                if (ScreenUtil.isFastClick()) {
                    return;
                }
                if (UserSession.getInstance().isLoggedIn()) {
                    // Nothing happens for an item already marked as followed, since this listener
                    // has no unfollow path.
                    if (!item.isFollow()) {
                        follow(item.getUser_id(), viewHolder.followButton, position);
                    }
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ScreenUtil.isFastClick()) {
                    return;
                }
                // Row taps pass the item's direct target and need_login value to jumpTo, behind
                // the same fast-click guard as the follow icon.
                ScreenUtil.jumpTo(context, item.getDirect(), item.getNeed_login());
            }
        });
    }

    private void setFollowIcon(boolean isFollowed, ImageView followButton) {
        if (!isFollowed) {
            followButton.setImageResource(R.mipmap.icon_info_follow);
        } else {
            followButton.setImageResource(R.mipmap.icon_info_followed);
        }
    }

    /**
     * Clears and then copies, so the caller's list is not kept and later changes to it do not
     * reach the adapter.
     */
    public void setItems(List<InfoFlowMasterEntity.ItemsBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 1003;
    }

    class MasterViewHolder extends RecyclerView.ViewHolder {
        ImageView followButton;
        SimpleDraweeView avatarView;
        TextView nameView;
        View itemView;

        public MasterViewHolder(View itemView) {
            super(itemView);
            followButton = itemView.findViewById(R.id.tv_follow);
            avatarView = itemView.findViewById(R.id.simpleDraweeView);
            nameView = itemView.findViewById(R.id.tv_title);
            this.itemView = itemView;
        }
    }


    private void follow(final int userId, final ImageView followButton, final int position) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("正在关注...");
        }
        progressDialog.show();

        if (followRequest == null) {
            followRequest = new UserRequest<SimpleReplyEntity>();
        }
        // Read before the request is sent, so the callback compares against the item bound at tap
        // time rather than whatever the button shows when the reply arrives.
        final Object followedItem = followButton.getTag();
        // The user id is sent as a string; the 1 is passed to followUser as given.
        followRequest.followUser(userId + "", 1, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                onFollowSuccess((SimpleReplyEntity) response);
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception errorInfo, int statusCode) {
                // The base error handling runs first, and then the spinner is closed so a failed
                // request does not leave it on screen.
                super.onError(request, errorInfo, statusCode);
                if (MasterAdapter.this.progressDialog != null && MasterAdapter.this.progressDialog.isShowing()) {
                    MasterAdapter.this.progressDialog.dismiss();
                }
            }

            public void onFollowSuccess(SimpleReplyEntity response) {
                // onSuccess above is overridden to route here, so this calls the base onSuccess
                // with the already cast reply.
                super.onSuccess(response);
                if (MasterAdapter.this.progressDialog != null && MasterAdapter.this.progressDialog.isShowing()) {
                    MasterAdapter.this.progressDialog.dismiss();
                }
                // Only ret 0 marks the item as followed. The item bound to the button when the
                // request was sent is marked, and the icon changes only if the row still shows it.
                if (response.getRet() == 0) {
                    ((InfoFlowMasterEntity.ItemsBean) followedItem).setFollow(true);
                    if (followButton.getTag() == followedItem) {
                        MasterAdapter.this.setFollowIcon(true, followButton);
                    }
                }
            }
        });
    }
}
