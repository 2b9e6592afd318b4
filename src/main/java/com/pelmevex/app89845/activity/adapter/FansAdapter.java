/*
 * Displays a list of fan users followed by one footer row that shows the paging state. Each fan
 * row shows the name, level, signature, avatar and VIP badge, plus a button that either opens a
 * chat or sends a follow request. The owner feeds rows through addFans and clearFans, and moves
 * the footer between loading, no-more and retry with setFooterState. Tapping retry only posts
 * message 1 to the owner's Handler, so the owner must fetch the next page and report back. All
 * rows share a single request helper and a single spinner dialog.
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
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.UserLevelLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * getItemCount is always fans.size() + 1, so the footer is always the last position, even when the
 * list is empty.
 */
public class FansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<FriendsEntity> fans;
    /**
     * A single dialog serves every row: it is shown in onBefore and dismissed in onAfter of each
     * follow request.
     */
    private ProgressDialog progressDialog;
    private UserRequest<SimpleReplyEntity> requestHelper;
    /**
     * The Handler is supplied by the owner and receives message 1 when the footer's retry text is
     * tapped.
     */
    private Handler handler;
    // 1: loading, 2: no more data, 3: load failed
    private int footerState = 1;

    public FansAdapter(Context context,Handler handler){
        this.context = context;
        inflater = LayoutInflater.from(context);
        fans = new ArrayList<>();
        requestHelper = new UserRequest<>();
        this.handler = handler;

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(""+context.getString(R.string.dialog_following));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 0 for a fan row and 1 for the footer.
        if(viewType == 0){
            return new FanHolder(inflater.inflate(R.layout.item_fans_detail,parent,false));
        }else if(viewType == 1){
            return new FanFooterHolder(inflater.inflate(R.layout.item_footer,parent,false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof FanHolder){
            // Fan rows occupy positions 0 to fans.size() - 1, so the position indexes fans
            // directly.
            final FriendsEntity friend = fans.get(position);
            final FanHolder fanHolder = (FanHolder) holder;
            fanHolder.usernameText.setText(""+friend.getUsername());

            // The session uid is turned into a string with "" + so it can be compared with the
            // entity's uid. INVISIBLE, unlike GONE, keeps the button's space so the row layout
            // does not shift.
            if(UserSession.getInstance().isLoggedIn() && friend.getUid().equals(""+UserSession.getInstance().getUid())){// 自己不可以关注自己
                fanHolder.followButton.setVisibility(View.INVISIBLE);
            }else{
                fanHolder.followButton.setVisibility(View.VISIBLE);
            }

            fanHolder.levelLayout.setLevelInfo(friend.getU_level(),friend.getU_level_name(),friend.getGender(), 0, friend.getGroup_name(), friend.getGroup_color());
            fanHolder.signText.setText(""+friend.getSign());

            // is_follow 0 draws the follow background and 1 draws the chat background. Any other
            // value leaves whatever background the recycled row had from its previous bind.
            switch (friend.getIs_follow()){
                case 0:
                    fanHolder.followButton.setBackgroundResource(R.drawable.selector_bg_follow);
                    break;
                case 1:
                    fanHolder.followButton.setBackgroundResource(R.drawable.selector_btn_chat);
                    break;
            }

            ImageUtils.loadImage(context, fanHolder.headImage, friend.getFace());
            // GONE rather than INVISIBLE, so a missing badge takes no space.
            if(friend.getVipid() == 1){
                fanHolder.vipImage.setVisibility(View.VISIBLE);
            }else{
                fanHolder.vipImage.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so that the captured friend and fanHolder
            // match the row's current data.
            fanHolder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // is_follow is read at click time, so once a follow succeeds the same button
                    // opens the chat without a rebind.
                    if(friend.getIs_follow() == 1){
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("uid",""+friend.getUid());
                        intent.putExtra("nickname", ""+friend.getUsername());
                        intent.putExtra("headimagename", "" + friend.getFace());
                        context.startActivity(intent);
                    }else{
                        requestHelper.followUser(friend.getUid(), 1, new BaseResultCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                onFollowResult((SimpleReplyEntity) response);
                            }

                            @Override
                            public void onBefore(com.squareup.okhttp.Request request) {
                                super.onBefore(request);
                                // The spinner appears before the request is sent and blocks
                                // further taps until onAfter dismisses it.
                                progressDialog.show();
                            }

                            @Override
                            public void onAfter() {
                                super.onAfter();
                                // The check skips the dismiss when the dialog was never shown.
                                if(progressDialog != null && progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                            }

                            public void onFollowResult(SimpleReplyEntity response) {
                                super.onSuccess(response);
                                // ret 0 is treated as success. The entity is updated even if the
                                // row has scrolled away, so a later bind draws the chat button.
                                if (response.getRet() == 0) {
                                    friend.setIs_follow(1);
                                    // fanHolder was captured at bind time; the button changes
                                    // only while the row still shows this fan.
                                    int shown = fanHolder.getAdapterPosition();
                                    // For example, if the holder was recycled to show a different
                                    // fan at position 5, fans.get(5) is not this friend and the
                                    // button is left alone. A detached holder reports -1 and fails
                                    // the first test.
                                    if (shown >= 0 && shown < fans.size() && fans.get(shown) == friend) {
                                        fanHolder.followButton.setBackgroundResource(R.drawable.selector_btn_chat);
                                    }
                                }
                            }
                        });
                    }
                }
            });

            fanHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid",""+friend.getUid());
                    context.startActivity(intent);
                }
            });
        }else if(holder instanceof FanFooterHolder){
            FanFooterHolder footerHolder = (FanFooterHolder) holder;
            // Values other than 1, 2 and 3 change no visibilities, so the footer keeps whatever
            // its previous bind set.
            switch (footerState) {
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
            footerHolder.againText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is reloaded here. The owner's Handler is expected to fetch data and
                    // then call setFooterState or addFans.
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    public void setFooterState(int state){
        this.footerState = state;
        // notifyDataSetChanged rebinds every row, not only the footer.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 fans the count is 4, so position 3 is the footer (type 1) and positions 0 to 2
        // are fans (type 0). With no fans, position 0 is the footer.
        if((position + 1) == getItemCount()){
            return 1;
        }else{
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return fans.size() + 1;
    }

    public void addFans(List<FriendsEntity> list){
        // Appends without checking for duplicates, so a page that repeats earlier fans shows them
        // twice.
        fans.addAll(list);
        notifyDataSetChanged();
    }

    public void clearFans(){
        // Only the fans are removed; the footer row stays, because the count is still size + 1.
        fans.clear();
        notifyDataSetChanged();
    }

    /**
     * Views are looked up once per holder and then reused across binds.
     */
    public class FanFooterHolder extends RecyclerView.ViewHolder{
        ProgressBar progressBar;
        TextView noMoreText;
        TextView againText;
        public FanFooterHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            againText = (TextView) itemView.findViewById(R.id.tv_footer_again);
        }
    }

    public class FanHolder extends RecyclerView.ViewHolder{
        View rootView;
        ImageView vipImage;
        SimpleDraweeView headImage;
        TextView usernameText;
        TextView signText;
        ImageView followButton;
        UserLevelLayout levelLayout;

        public FanHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            vipImage = (ImageView) itemView.findViewById(R.id.imv_vip);
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.img_head);
            followButton = (ImageView) itemView.findViewById(R.id.follow_participate);
            signText = (TextView) itemView.findViewById(R.id.tv_sign);
            usernameText = (TextView) itemView.findViewById(R.id.tv_username);
            levelLayout = (UserLevelLayout) itemView.findViewById(R.id.user_level);
        }
    }
}
