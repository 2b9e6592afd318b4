/*
 * Toggles a post's like from a list row, animating the icon before telling the server. A
 * logged-out user is sent to LoginActivity instead. For a logged-in user, the end of the animation
 * swaps the icon to the opposite of entity's current is_liked and calls sendLike. Only a reply
 * with ret 0 makes updateLikeState flip is_liked, like_num and the likes list on the shared
 * entity, and onAfter then calls notifyDataSetChanged on the adapter.
 */
package com.pelmevex.app89845.fragment.pai.click;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.base.adapter.BaseViewHolder;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app89845.util.DrawableTintUtil;
import com.pelmevex.app89845.util.UserSession;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

public class LikeClickListener implements View.OnClickListener {

    private LinearLayout zanLayout;
    private ImageView zanIcon;
    private Context context;
    /**
     * Created on the first click and reused for every later request from this listener.
     */
    private ForumApi3<SimpleReplyEntity> zanRequest;
    private RecyclerView.Adapter adapter;
    private InfoFlowPaiEntity entity;
    /**
     * zanLayout and zanIcon are looked up from this holder on the first click and then cached for
     * later clicks.
     */
    private BaseViewHolder holder;


    public LikeClickListener(Context context, InfoFlowPaiEntity entity, RecyclerView.Adapter adapter, BaseViewHolder holder) {
        this.context = context;
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (zanRequest == null) {
            zanRequest = new ForumApi3<>();
        }
        if (zanLayout == null) {
            zanLayout = (LinearLayout) holder.getView(R.id.ll_zan_operation);
        }
        if (zanIcon == null) {
            zanIcon = (ImageView) holder.getView(R.id.img_zan);
        }
        final UserSession session = UserSession.getInstance();
        if (session.isLoggedIn()) {
            // Blocks further taps while the animation runs; the end handler turns clicking back
            // on.
            zanLayout.setClickable(false);
            AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.btn_like_click);
            set.setTarget(zanIcon);
            set.start();
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The icon shows the state the tap leads to: liked (1) goes to the plain icon
                    // and not liked (0) to the tinted pressed icon, while any other value leaves
                    // it alone. entity itself stays unchanged until the server agrees.
                    if (entity.getIs_liked() == 1) {
                        zanIcon.setImageResource(R.mipmap.icon_pai_zan);
                    } else if (entity.getIs_liked() == 0) {
                        zanIcon.setImageDrawable(DrawableTintUtil.tintDrawable(
                                ContextCompat.getDrawable(context, R.mipmap.icon_like_small_pressed),
                                ContextCompat.getColor(context, R.color.color_pai_zan_tint)));
                    }
                    zanLayout.setClickable(true);
                    // The request starts only after the animation ends, with the numeric id turned
                    // into a String.
                    sendLike(entity.getId() + "", zanLayout);
                }
            });
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    private void sendLike(String contentId, final LinearLayout layout) {
        zanRequest.fetchSidePosition(contentId, 2, new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity resultEntity) {
                onReplySuccess(resultEntity);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Each view call is wrapped, so an exception is printed and does not escape the
                // callback.
                try {
                    layout.setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    adapter.notifyDataSetChanged();
                    layout.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Called from onSuccess; any ret other than 0 leaves entity untouched.
            public void onReplySuccess(SimpleReplyEntity result) {
                super.onSuccess(result);
                try {
                    layout.setEnabled(true);
                    if (result.getRet() == 0) {
                        if (entity.getIs_liked() == 0) {
                            updateLikeState(1);
                        } else if (entity.getIs_liked() == 1) {
                            updateLikeState(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Updates entity in place. Example: is_liked 0 and like_num 5 with state 1 gives is_liked 1,
     * like_num 6 and the current user's avatar first in likes. State 0 lowers the count by one and
     * drops the first like whose user_id matches the session uid. Other states only set is_liked.
     */
    public void updateLikeState(int state) {
        entity.setIs_liked(state);
        final int LikeNum = entity.getLike_num();
        if (state == 1) {
            InfoFlowPaiEntity.Like like = new InfoFlowPaiEntity.Like();
            like.setUser_id(UserSession.getInstance().getUid());
            like.setAvatar(UserSession.getInstance().getFaceUrl());
            // A post with no likes yet may carry a null list, so a list is created before the
            // insert.
            if (entity.getLikes() == null) {
                entity.setLikes(new ArrayList<>());
            }
            entity.getLikes().add(0, like);
            entity.setLike_num(LikeNum + 1);

        } else if (state == 0) {
            entity.setLike_num(LikeNum - 1);
            // The loop stops at the first match, so only one entry is removed even if the uid
            // appears more than once.
            for (int i = 0; i < entity.getLikes().size(); i++) {
                if (entity.getLikes().get(i).getUser_id() == UserSession.getInstance().getUid()) {
                    entity.getLikes().remove(i);
                    break;
                }
            }
        }
    }
}
