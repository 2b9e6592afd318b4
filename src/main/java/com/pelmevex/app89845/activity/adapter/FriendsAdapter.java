/*
 * Lists FriendsEntity rows in a RecyclerView with one footer row always appended after them.
 * getItemViewType picks the layout: the last position is the footer (type 1), a row with a
 * non-empty show_name uses the layout with an extra name line (type 2), and any other row uses the
 * plain layout (type 0). Each row's button either opens ChatActivity for an already-followed
 * entity or sends a follow request while the shared progress dialog shows. The footer reflects
 * footerStatus, and its retry text posts message 1 to the handler passed in; addFriends and
 * clearFriends change the list and refresh every row.
 */
package com.pelmevex.app89845.activity.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.FriendsEntity;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.UserLevelLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<FriendsEntity> friendList;
    /**
     * One request object serves the follow calls of every row.
     */
    private UserRequest<SimpleReplyEntity> api;
    /**
     * Receives an empty message with what = 1 when the footer's retry text is tapped; the owner of
     * the handler decides what that triggers.
     */
    private Handler handler;
    /**
     * A single dialog shared by every row: each follow request shows it in onBefore and dismisses
     * it in onAfter.
     */
    private ProgressDialog progressDialog;

    // footer state: 1 loading, 2 no more data, 3 load failed (tap to retry)
    private int footerStatus = 1;

    public FriendsAdapter(Context context, Handler handler) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.friendList = new ArrayList<>();
        this.api = new UserRequest<>();
        this.handler = handler;
        // The dialog is built once here, with a spinner and the dialog_following string, and
        // reused for every follow request.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("" + this.context.getString(R.string.dialog_following));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types come only from getItemViewType, which yields 0, 1 or 2, so the trailing null is
        // never reached with those values.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_follows_detail, parent, false);
            return new FriendHolder(view);
        } else if(viewType == 2){
            View view = inflater.inflate(R.layout.item_bak_follows_detail, parent, false);
            // Only the type 2 row is passed through AutoUtils.autoSize after inflating.
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
            return new BakFriendHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            // Replaces the inflated layout params so the footer spans the full width and wraps its
            // content in height.
            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            return new FooterHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Friend rows occupy positions 0 to size - 1, so the position indexes friendList directly;
        // the footer sits at position size.
        if (holder instanceof FriendHolder) {
            final FriendsEntity friend = friendList.get(position);
            final FriendHolder friendHolder = (FriendHolder) holder;
            friendHolder.usernameText.setText("" + friend.getUsername());

            // The button is hidden only when a user is logged in and the row is that user;
            // INVISIBLE keeps its space so rows line up.
            if (UserSession.getInstance().isLoggedIn()) {
                // The entity uid is compared as text, so the session uid is turned into a string
                // first, e.g. 42 becomes "42".
                if (friend.getUid().equals(UserSession.getInstance().getUid() + "")) {
                    friendHolder.followButton.setVisibility(View.INVISIBLE);
                } else {
                    friendHolder.followButton.setVisibility(View.VISIBLE);
                }
            } else {
                friendHolder.followButton.setVisibility(View.VISIBLE);
            }

            // Passes level, level name, gender, a fixed 0, group name and group color.
            friendHolder.levelLayout.setLevelInfo(friend.getU_level(), friend.getU_level_name(), friend.getGender(), 0, friend.getGroup_name(), friend.getGroup_color());
            friendHolder.signText.setText("" + friend.getSign());
            // 0 shows the follow background and 1 the chat background; any other value leaves
            // whatever background the recycled view last had.
            switch (friend.getIs_follow()) {
                case 0: {
                    friendHolder.followButton.setBackgroundResource(R.drawable.selector_bg_follow);
                    break;
                }
                case 1: {
                    friendHolder.followButton.setBackgroundResource(R.drawable.selector_btn_chat);
                    break;
                }
            }
            // Exactly 1 shows the VIP icon; every other value hides it.
            if (friend.getVipid().intValue() == 1) {
                friendHolder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                friendHolder.vipIcon.setVisibility(View.GONE);
            }
            // The "" + prefix passes the text "null" rather than null when face is missing.
            ImageUtils.loadHead(this.context, friendHolder.headImage, "" + friend.getFace());
            // The follow state is read at click time, so after a successful follow the same row
            // opens chat on its next tap.
            friendHolder.followButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (friend.getIs_follow() == 1) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        // ChatActivity receives the uid, the username as "nickname" and the face
                        // as "headimagename", each as a string.
                        intent.putExtra("uid", "" + friend.getUid());
                        intent.putExtra("nickname", "" + friend.getUsername());
                        intent.putExtra("headimagename", "" + friend.getFace());
                        context.startActivity(intent);
                    } else {
                        // Passes the uid and 1; the outcome arrives through the callback's
                        // onBefore, onSuccess and onAfter.
                        api.followUser(friend.getUid(), 1, new BaseResultCallback() {

                            @Override
                            public void onSuccess(Object result) {
                                // The request is typed with SimpleReplyEntity, so the result is
                                // cast to it before handling.
                                handleFollowSuccess((SimpleReplyEntity) result);
                            }

                            @Override
                            public void onBefore(com.squareup.okhttp.Request request) {
                                super.onBefore(request);
                                // Shown before the request goes out; with the dialog shared,
                                // overlapping requests from two rows use the same dialog.
                                progressDialog.show();
                            }

                            @Override
                            public void onAfter() {
                                super.onAfter();
                                // Dismisses only a dialog that is still showing, so an onAfter
                                // that arrives after another request already closed it does
                                // nothing.
                                if (null != progressDialog && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            public void handleFollowSuccess(SimpleReplyEntity result) {
                                // Runs the base callback's success handling before this adapter's
                                // own.
                                super.onSuccess(result);
                                // Only a ret of 0 marks the friend as followed; any other value
                                // leaves entity and button unchanged.
                                if (result.getRet() == 0) {
                                    // The entity is updated even when its row has scrolled away,
                                    // so the next bind shows the chat button from getIs_follow.
                                    friend.setIs_follow(1);
                                    // The holder may have been recycled for another row while the
                                    // request ran; the background changes only if it still shows
                                    // this entity.
                                    if (isBoundTo(friendHolder, friend)) {
                                        friendHolder.followButton.setBackgroundResource(R.drawable.selector_btn_chat);
                                    }
                                }
                            }
                        });
                    }
                }
            });
            // Tapping anywhere else on the row opens PersonHomeActivity for this uid.
            friendHolder.rootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", "" + friend.getUid());
                    context.startActivity(intent);
                }
            });
        }else if (holder instanceof BakFriendHolder) {
            // Binds the same way as the FriendHolder branch plus the name line, so any change to
            // follow, chat or profile behaviour has to be made in both branches.
            final FriendsEntity friend = friendList.get(position);
            final BakFriendHolder bakFriendHolder = (BakFriendHolder) holder;
            bakFriendHolder.usernameText.setText("" + friend.getUsername());

            if (UserSession.getInstance().isLoggedIn()) {
                if (friend.getUid().equals(UserSession.getInstance().getUid() + "")) {
                    bakFriendHolder.followButton.setVisibility(View.INVISIBLE);
                } else {
                    bakFriendHolder.followButton.setVisibility(View.VISIBLE);
                }
            } else {
                bakFriendHolder.followButton.setVisibility(View.VISIBLE);
            }
            bakFriendHolder.bakNameText.setText(friend.getShow_name());
            bakFriendHolder.levelLayout.setLevelInfo(friend.getU_level(), friend.getU_level_name(), friend.getGender(), 0, friend.getGroup_name(), friend.getGroup_color());
            bakFriendHolder.signText.setText("" + friend.getSign());
            switch (friend.getIs_follow()) {
                case 0: {
                    bakFriendHolder.followButton.setBackgroundResource(R.drawable.selector_bg_follow);
                    break;
                }
                case 1: {
                    bakFriendHolder.followButton.setBackgroundResource(R.drawable.selector_btn_chat);
                    break;
                }
            }
            if (friend.getVipid().intValue() == 1) {
                bakFriendHolder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                bakFriendHolder.vipIcon.setVisibility(View.GONE);
            }
            // The name line ends up as the text_bak_name string followed by show_name.
            bakFriendHolder.bakNameText.setText(context.getResources().getString(R.string.text_bak_name)+friend.getShow_name());
            ImageUtils.loadHead(this.context, bakFriendHolder.headImage, "" + friend.getFace());
            bakFriendHolder.followButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (friend.getIs_follow() == 1) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("uid", "" + friend.getUid());
                        intent.putExtra("nickname", "" + friend.getUsername());
                        intent.putExtra("headimagename", "" + friend.getFace());
                        context.startActivity(intent);
                    } else {
                        api.followUser(friend.getUid(), 1, new BaseResultCallback() {

                            @Override
                            public void onSuccess(Object result) {
                                handleFollowSuccess((SimpleReplyEntity) result);
                            }

                            @Override
                            public void onBefore(com.squareup.okhttp.Request request) {
                                super.onBefore(request);
                                progressDialog.show();
                            }

                            @Override
                            public void onAfter() {
                                super.onAfter();
                                if (null != progressDialog && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            public void handleFollowSuccess(SimpleReplyEntity result) {
                                super.onSuccess(result);
                                if (result.getRet() == 0) {
                                    friend.setIs_follow(1);
                                    if (isBoundTo(bakFriendHolder, friend)) {
                                        bakFriendHolder.followButton.setBackgroundResource(R.drawable.selector_btn_chat);
                                    }
                                }
                            }
                        });
                    }
                }
            });
            bakFriendHolder.rootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", "" + friend.getUid());
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof FooterHolder) {
            // 1 shows the spinner, 2 the no-more text, 3 the retry text; any other status leaves
            // the visibilities as they were.
            FooterHolder footerHolder = (FooterHolder) holder;
            switch (footerStatus) {
                case 1:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.againText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.againText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.againText.setVisibility(View.VISIBLE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;
            }
            // Retry only signals the handler with what = 1; the footer itself stays as it is until
            // setFooterStatus is called again.
            footerHolder.againText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    /**
     * Refreshes every row, not just the footer, because notifyDataSetChanged rebinds the whole
     * list.
     */
    public void setFooterStatus(int footerStatus) {
        this.footerStatus = footerStatus;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position, e.g. three friends give a count of 4 and
        // position 3 is the footer; with an empty list position 0 is the footer.
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            // A non-empty show_name selects the layout with the extra name line.
            if(!StringUtils.isEmpty(friendList.get(position).getShow_name())){
                return 2;
            }else {
                return 0;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, which is present even when the list is empty.
        return friendList.size() + 1;
    }

    public void addFriends(List<FriendsEntity> list) {
        // Appends after the existing rows, so successive pages accumulate until clearFriends is
        // called.
        friendList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearFriends() {
        friendList.clear();
        notifyDataSetChanged();
    }

    /**
     * Checks whether a holder still shows a given entity, comparing by reference.
     * getAdapterPosition gives -1 when the holder is no longer bound, and the upper bound excludes
     * the footer slot. Example: with 5 friends, a pos of 5 (the footer) or -1 returns false, and a
     * pos of 2 returns true only if friendList.get(2) is the very same object.
     */
    private boolean isBoundTo(RecyclerView.ViewHolder holder, FriendsEntity friend) {
        int pos = holder.getAdapterPosition();
        return pos >= 0 && pos < friendList.size() && friendList.get(pos) == friend;
    }

    /**
     * Caches the child views of the plain friend row so binding does not look them up again.
     */
    public class FriendHolder extends RecyclerView.ViewHolder {
        View rootView;
        SimpleDraweeView headImage;
        ImageView followButton;
        TextView signText, usernameText;
        UserLevelLayout levelLayout;
        ImageView vipIcon;

        public FriendHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.img_head);
            followButton = (ImageView) itemView.findViewById(R.id.follow_participate);
            signText = (TextView) itemView.findViewById(R.id.tv_sign);
            usernameText = (TextView) itemView.findViewById(R.id.tv_username);
            levelLayout = (UserLevelLayout) itemView.findViewById(R.id.user_level);
            vipIcon = (ImageView) itemView.findViewById(R.id.imv_vip);
        }
    }

    /**
     * Caches the spinner, no-more text and retry text of the footer row.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView noMoreText, againText;

        public FooterHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.pro_footer);
            noMoreText = (TextView) view.findViewById(R.id.tv_footer_nomore);
            againText = (TextView) view.findViewById(R.id.tv_footer_again);
        }
    }

    /**
     * Same child views as FriendHolder plus tv_bak_name, for rows whose show_name is set.
     */
    public class BakFriendHolder extends RecyclerView.ViewHolder {
        View rootView;
        SimpleDraweeView headImage;
        ImageView followButton;
        TextView signText, usernameText ,bakNameText;
        UserLevelLayout levelLayout;
        ImageView vipIcon;

        public BakFriendHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.img_head);
            followButton = (ImageView) itemView.findViewById(R.id.follow_participate);
            signText = (TextView) itemView.findViewById(R.id.tv_sign);
            usernameText = (TextView) itemView.findViewById(R.id.tv_username);
            levelLayout = (UserLevelLayout) itemView.findViewById(R.id.user_level);
            vipIcon = (ImageView) itemView.findViewById(R.id.imv_vip);
            bakNameText = (TextView) itemView.findViewById(R.id.tv_bak_name);
        }
    }
}
