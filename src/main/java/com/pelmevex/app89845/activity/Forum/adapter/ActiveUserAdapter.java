/*
 * Binds one row for each entry of a participant list, showing name, gender icon, signature and
 * avatar, plus a button whose look and click action depend on the entry's friend flag. Callers
 * fill the list through replaceActiveUsers, which then rebinds every row. Tapping follow while
 * logged in runs followUser. Its network callback shows and dismisses the shared progress dialog,
 * and on ret 0 it marks the entry as followed and rebinds only that row, which then shows the chat
 * button. The context used by every click handler and toast is taken from the parent view in
 * onCreateViewHolder.
 */
package com.pelmevex.app89845.activity.Forum.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.forum.ForumResultEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示帖子里的参与用户
 */

public class ActiveUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Assigned in onCreateViewHolder from the parent view, so it is set before any row is bound
     * and its handlers can use it.
     */
    private Context context;
    /**
     * Owned by the adapter: replaceActiveUsers copies the caller's entries into this list instead
     * of keeping the caller's list, so later changes to that list show only after the next
     * replace.
     */
    private List<ForumResultEntity.ForumThreadEntity.ActiveuserEntity> activeUsers = new ArrayList<>(); //参与用户列表
    private UserRequest<SimpleReplyEntity> requester;
    private ProgressDialog progressDialog;

    /**
     * Every row uses the same layout, so viewType is ignored and each row gets its own holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ActiveUserHolder(LayoutInflater.from(context).inflate(R.layout.item_forumdetail_banzhu, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only returns ActiveUserHolder; the name and
        // signature below are built with + "", so a null value shows as the text "null".
        final ActiveUserHolder activeUserHolder = (ActiveUserHolder) holder;
        //获取参与用户
        final ForumResultEntity.ForumThreadEntity.ActiveuserEntity currentActiveUser = activeUsers.get(position);

        //显示参与用户名字
        activeUserHolder.name.setText(currentActiveUser.getUsername() + "");

        //显示性别图标
        switch (currentActiveUser.getGender()) {
            // Codes 0, 1 and 2 are handled; any other code matches no case and leaves the icon as
            // the recycled row had it.
            case 0:
                // Resource id 0 clears the image, so a recycled row does not keep the previous
                // user's gender icon.
                activeUserHolder.genderIcon.setImageResource(0);
                break;
            case 1://这个表示的是男性
                activeUserHolder.genderIcon.setImageResource(R.mipmap.icon_male);
                break;
            case 2://这个表示的是女性
                activeUserHolder.genderIcon.setImageResource(R.mipmap.icon_female);
                break;
        }


        activeUserHolder.sign.setText(currentActiveUser.getSign() + "");



        // Friend 0 shows a follow button (or hides it for the signed-in user) and 1 shows a chat
        // button; any other value leaves the button area as the recycled row had it.
        switch (currentActiveUser.getFriend()) {
            case 0: //这个是没有关注的
                //判断用户是否是自己
                if (currentActiveUser.getUid().equals(UserSession.getInstance().getUid() + "")) { //是自己
                    // The entry uid is compared with the session uid turned into text, so when the
                    // row is the signed-in user, the follow area is hidden instead of offering to
                    // follow oneself.
                    activeUserHolder.focusLayout.setVisibility(View.GONE);
                } else {
                    //加一个关注按钮
                    activeUserHolder.focusIcon.setImageResource(R.mipmap.icon_focus);
                    activeUserHolder.focusText.setText("关注");
                    activeUserHolder.focusText.setTextColor(Color.parseColor("#50d165"));
                    activeUserHolder.focusLayout.setVisibility(View.VISIBLE);
                    // position and currentActiveUser are captured at bind time; followUser later
                    // uses that position to rebind just this row after a successful follow.
                    activeUserHolder.focusLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserSession.getInstance().isLoggedIn()) {
                                ActiveUserAdapter.this.followUser(position, currentActiveUser);
                            } else {//跳转到登录页面
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    });

                }
                break;
            case 1://这个表示的是已经关注用户
                activeUserHolder.focusIcon.setImageResource(R.mipmap.icon_chat);
                activeUserHolder.focusText.setText("聊天");
                activeUserHolder.focusText.setTextColor(Color.parseColor("#f5a41c"));
                activeUserHolder.focusLayout.setVisibility(View.VISIBLE);
                activeUserHolder.focusLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserSession.getInstance().isLoggedIn()) {
                            // The chat screen receives the other user's uid, name and avatar under
                            // the keys uid, nickname and headimagename, each turned into text.
                            Intent intent = new Intent(context, ChatActivity.class);
                            intent.putExtra("uid", currentActiveUser.getUid() + "");
                            // 接收方用户名
                            intent.putExtra("nickname", currentActiveUser.getUsername() + "");
                            // 接收方头像
                            intent.putExtra("headimagename", currentActiveUser.getIcon() + "");

                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
                break;

        }

        //更新用户图标
        ImageUtils.loadImage(context, activeUserHolder.avatar, currentActiveUser.getIcon() + "");

        // Tapping the user area opens the profile screen with the uid and does no login check,
        // unlike the follow and chat buttons.
        activeUserHolder.userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String targetUserId = currentActiveUser.getUid() + "";
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", targetUserId);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There are no extra header or footer rows, so the count is exactly the list size.
        return activeUsers.size();
    }

    /**
     * 用新列表替换参与用户，新列表为空时不变
     *
     * @param updateActiveUsers 新的参与用户列表
     */
    public void replaceActiveUsers(List<ForumResultEntity.ForumThreadEntity.ActiveuserEntity> updateActiveUsers) {
        // An empty list returns before anything is cleared, so the rows stay as they are:
        // replacing three users with an empty list still shows three.
        if (updateActiveUsers.isEmpty()) return;
        // Clearing first makes the list match the new one rather than grow: 3 old entries and 2
        // new ones give 2 rows.
        clearActiveUsers();
        this.activeUsers.addAll(updateActiveUsers);
        notifyDataSetChanged();
    }

    /**
     * 清空list
     */
    public void clearActiveUsers() {
        // Only empties the list and sends no notification; replaceActiveUsers notifies right after
        // calling it.
        activeUsers.clear();
    }

    /**
     * 将某用户关注
     *
     * @param position   列表位置
     * @param activeUser 用户
     */
    private void followUser(final int position, final ForumResultEntity.ForumThreadEntity.ActiveuserEntity activeUser) {
        // Sends the target uid as text with action value 1; onBefore shows the progress dialog and
        // onAfter dismisses it, so the dialog stays up only while the request runs.
        requester.followUser(activeUser.getUid() + "", 1, new BaseResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The reply object is cast to SimpleReplyEntity and handled in handleSuccess.
                handleSuccess((SimpleReplyEntity) obj);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                progressDialog.show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                progressDialog.dismiss();
            }

            public void handleSuccess(SimpleReplyEntity entity) {
                super.onSuccess(entity);
                // Only ret 0 counts as success; any other value changes nothing and shows no
                // message.
                if (entity.getRet() == 0) {
                    // Setting friend to 1 on the shared entry and rebinding the captured position
                    // makes that row take the followed branch and show the chat button.
                    activeUser.setFriend(1);
                    notifyItemChanged(position);
                    Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    static class ActiveUserHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        RelativeLayout userLayout;
        ImageView genderIcon;
        /**
         * signView and sign are looked up by the same id, so both point at one TextView;
         * onBindViewHolder writes the signature only through sign.
         */
        TextView signView;
        TextView sign;
        LinearLayout focusLayout;
        ImageView focusIcon;
        TextView focusText;

        public ActiveUserHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.forumdetail_user_icon);
            name = (TextView) itemView.findViewById(R.id.forumdetail_tv_user);
            userLayout = (RelativeLayout) itemView.findViewById(R.id.forumdetail_user_rl);
            genderIcon = (ImageView) itemView.findViewById(R.id.icon_sex);
            signView = (TextView) itemView.findViewById(R.id.forumdetail_tv_sign);
            focusIcon = (ImageView) itemView.findViewById(R.id.imv_focus);
            focusText = (TextView) itemView.findViewById(R.id.tx_focus);
            sign = (TextView) itemView.findViewById(R.id.forumdetail_tv_sign);
            focusLayout = (LinearLayout) itemView.findViewById(R.id.ll_focus);
        }
    }
}
