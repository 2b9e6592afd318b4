/*
 * Renders one recommended user as a single info-flow row, filled from the entity given at
 * construction: avatar, name, rank badge, VIP mark, level info, a count text and up to four
 * pictures. bindViewHolder sets every view on each bind and wires three click paths: following the
 * user, opening a chat, and opening the user's home page. A follow goes through followUser, which
 * sends the request through a lazily created UserRequest and shows a shared progress dialog around
 * it. On success it flips the entity's followed flag and calls notifyItemChanged, so the rebind
 * swaps the follow button for the chat button.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowFriendRecommendEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.PlaceholderDrawables;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.UserLevelLayout;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Random;

public class FriendRecommendAdapter extends InfoFlowCell {
    private LayoutHelper layoutHelper;
    private int itemCount = 0;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The only record behind the row. followUser changes its followed flag in place, so the change
     * is still there at every later bind.
     */
    private InfoFlowFriendRecommendEntity entity;

    /**
     * Created on the first follow and reused for every later one.
     */
    private UserRequest<SimpleReplyEntity> followRequest;
    /**
     * Built in the first onBefore and kept for reuse; onAfter dismisses this same instance.
     */
    private ProgressDialog followDialog;

    /**
     * Created on first use by loadImage to pick placeholder drawables.
     */
    private Random random;

    public FriendRecommendAdapter(Context context, InfoFlowFriendRecommendEntity entity) {
        this.context = context;
        this.layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        // Fixed at one: the cell shows exactly one recommended user.
        this.itemCount = 1;

        this.entity = entity;

        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int offset) {
        bindViewHolder((FriendRecommendViewHolder) holder, position, offset);
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type. onCreateViewHolder ignores the viewType argument and always builds a
        // FriendRecommendViewHolder, which the cast in bindItem relies on.
        return 122;
    }

    @Override
    public Object getData() {
        // Hands out the same entity instance that bindViewHolder reads and followUser changes.
        return getEntity();
    }

    public FriendRecommendViewHolder createHolder(ViewGroup parent, int viewType) {
        return new FriendRecommendViewHolder(inflater.inflate(R.layout.item_participate_list_item, parent, false));
    }

    public InfoFlowFriendRecommendEntity getEntity() {
        return entity;
    }

    /**
     * Each branch below sets the visibility of the views it controls, so a recycled holder does
     * not keep the rank, VIP or picture state of its previous user. position is captured as final
     * for the click handlers and the refresh after a follow.
     */
    public void bindViewHolder(FriendRecommendViewHolder holder, final int position, int offset) {
        holder.nameText.setText(entity.getUser_name());
        // The avatar is loaded only for a non-empty icon string, so Uri.parse is never reached
        // with an empty value.
        if (!StringUtils.isEmpty(entity.getUser_icon())) {
            ImageUtils.loadImage(holder.avatar, Uri.parse(entity.getUser_icon()));
        }
        // Positions 0, 1 and 2 get the first, second and third rank icons; for example, position 1
        // shows icon_subscribe_rank2. Any other position hides the icon with INVISIBLE, so it
        // still keeps its space.
        switch (position) {
            case 0:
                holder.rankIcon.setImageResource(R.mipmap.icon_subscribe_rank1);
                holder.rankIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.rankIcon.setImageResource(R.mipmap.icon_subscribe_rank2);
                holder.rankIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.rankIcon.setImageResource(R.mipmap.icon_subscribe_rank3);
                holder.rankIcon.setVisibility(View.VISIBLE);
                break;
            default:
                holder.rankIcon.setVisibility(View.INVISIBLE);
                break;
        }
        // Only a VIP value of exactly 1 shows the mark; 0 or any other value hides it.
        if (entity.getUser_vip() == 1) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.INVISIBLE);
        }
        //设置等级信息
        holder.levelLayout.setLevelInfo(entity.getU_level(), entity.getLv_name(), entity.getUser_gender(), entity.getIs_join_meet(), entity.getGroup_name(), entity.getGroup_color());

        // Only a followed flag of 0 gets the follow button; any other value gets the chat button.
        // Both listeners check the login state when clicked, not when bound, and send a logged-out
        // user to LoginActivity.
        if (entity.getIs_followed() == 0) {
            //设置关注按钮
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setImageResource(R.drawable.selector_bg_follow);
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        // Passes the position and entity captured at this bind; followUser later
                        // refreshes that same position.
                        followUser(position, entity);

                    } else {
                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        context.startActivity(loginIntent);
                    }
                }
            });
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setImageResource(R.drawable.selector_btn_chat);
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        // The "" + prefix turns each value into a String extra, so ChatActivity
                        // receives text even for the numeric user id.
                        intent.putExtra("uid", "" + entity.getUser_id());
                        intent.putExtra("nickname", "" + entity.getUser_name());
                        intent.putExtra("headimagename", "" + entity.getUser_icon());
                        context.startActivity(intent);
                    } else {
                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        context.startActivity(loginIntent);
                    }
                }
            });
        }
        holder.numberText.setText(entity.getNum_str());
        // A null image list hides the picture container. Sizes above 4 show the first four
        // pictures.
        if (entity.getImg() != null) {
            switch (entity.getImg().size()) {
                case 0:
                    holder.picture1.setVisibility(View.INVISIBLE);
                    holder.picture2.setVisibility(View.INVISIBLE);
                    holder.picture3.setVisibility(View.INVISIBLE);
                    holder.picture4.setVisibility(View.INVISIBLE);
                    holder.picContainer.setVisibility(View.GONE);
                    break;
                case 1:
                    loadImage(entity.getImg().get(0), holder.picture1);
                    holder.picture1.setVisibility(View.VISIBLE);
                    // Unused slots are INVISIBLE rather than GONE, so the shown pictures keep the
                    // same slot positions in the row.
                    holder.picture2.setVisibility(View.INVISIBLE);
                    holder.picture3.setVisibility(View.INVISIBLE);
                    holder.picture4.setVisibility(View.INVISIBLE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    loadImage(entity.getImg().get(0), holder.picture1);
                    holder.picture1.setVisibility(View.VISIBLE);

                    loadImage(entity.getImg().get(1), holder.picture2);
                    holder.picture2.setVisibility(View.VISIBLE);

                    holder.picture3.setVisibility(View.INVISIBLE);
                    holder.picture4.setVisibility(View.INVISIBLE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    loadImage(entity.getImg().get(0), holder.picture1);
                    holder.picture1.setVisibility(View.VISIBLE);

                    loadImage(entity.getImg().get(1), holder.picture2);
                    holder.picture2.setVisibility(View.VISIBLE);

                    loadImage(entity.getImg().get(2), holder.picture3);
                    holder.picture3.setVisibility(View.VISIBLE);

                    holder.picture4.setVisibility(View.INVISIBLE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    break;
                case 4:
                default:
                    loadImage(entity.getImg().get(0), holder.picture1);
                    holder.picture1.setVisibility(View.VISIBLE);

                    loadImage(entity.getImg().get(1), holder.picture2);
                    holder.picture2.setVisibility(View.VISIBLE);

                    loadImage(entity.getImg().get(2), holder.picture3);
                    holder.picture3.setVisibility(View.VISIBLE);

                    loadImage(entity.getImg().get(3), holder.picture4);
                    holder.picture4.setVisibility(View.VISIBLE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            holder.picContainer.setVisibility(View.GONE);
        }

        // A tap anywhere on the row opens the user's home page without a login check. It passes
        // the user id as text, the bound position and a true flag for enter_from_total_active.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", "" + entity.getUser_id());
                intent.putExtra("active_position", position);
                intent.putExtra("enter_from_total_active", true);

                context.startActivity(intent);
            }
        });
        //自己的条目不显示关注按钮
        if (UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUid() == entity.getUser_id()) {
            holder.followButton.setVisibility(View.GONE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a follow request for the entity's user id, passed as text, with the value 1 as the
     * second argument. The dialog is shown in onBefore and dismissed in onAfter. handleSuccess
     * acts only on the reply's ret field.
     */
    private void followUser(final int position, final InfoFlowFriendRecommendEntity entity) {
        if (followRequest == null) {
            followRequest = new UserRequest<>();
        }
        followRequest.followUser("" + entity.getUser_id(), 1, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The response is cast to SimpleReplyEntity; a response of another type would
                // throw ClassCastException here.
                handleSuccess((SimpleReplyEntity) response);
            }

            @Override
            public void onBefore(com.squareup.okhttp.Request request) {
                super.onBefore(request);
                // The dialog is built only once, using context both for the dialog and for its
                // message string, and is shown again on each follow.
                if (followDialog == null) {
                    followDialog = new ProgressDialog(context);
                    followDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    followDialog.setMessage(context.getString(R.string.pai_user_following));
                }
                followDialog.show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Relies on onBefore having created the dialog before this runs.
                followDialog.dismiss();
            }

            public void handleSuccess(SimpleReplyEntity response) {
                super.onSuccess(response);
                // Only ret == 0 marks the entity as followed. The refresh uses the bound position,
                // so that the next bind switches to the chat button.
                if (response.getRet() == 0) {
                    entity.setIs_followed(1);
                    notifyItemChanged(position);
                    // The toast text is fixed and is shown only when ret is 0.
                    Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Gives the picture a random placeholder drawable, which is also used as its failure image,
     * then loads the picture resized to 200 by 200. nextInt(7) returns 0 to 6, so
     * PlaceholderDrawables.drawables must hold at least seven entries; a draw of 4, for example,
     * uses drawables[4] for both states.
     */
    private void loadImage(String url, SimpleDraweeView view) {
        if (random == null) {
            random = new Random();
        }
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        Drawable drawable = PlaceholderDrawables.drawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // url + "" always passes a String object, which is the text "null" when url is null.
        ImageUtils2.loadResizedImage(view, url + "", 200, 200);
    }

    /**
     * Looks up every child view once, at construction, so each bind sets the views directly
     * without calling findViewById again.
     */
    static class FriendRecommendViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        ImageView rankIcon, vipIcon, followButton;
        TextView nameText, numberText;
        UserLevelLayout levelLayout;
        LinearLayout picContainer, itemContainer;
        SimpleDraweeView picture1, picture2, picture3, picture4;

        public FriendRecommendViewHolder(View v) {
            super(v);
            avatar = (SimpleDraweeView) v.findViewById(R.id.simpleDraweeView_head_participate);
            vipIcon = (ImageView) v.findViewById(R.id.icon_vip_participate);
            nameText = (TextView) v.findViewById(R.id.name_participate);
            levelLayout = (UserLevelLayout) v.findViewById(R.id.level_view);
            numberText = (TextView) v.findViewById(R.id.number_participate);
            rankIcon = (ImageView) v.findViewById(R.id.rank_participate);
            followButton = (ImageView) v.findViewById(R.id.follow_participate);
            picContainer = (LinearLayout) v.findViewById(R.id.participate_pic_container);
            picture1 = (SimpleDraweeView) v.findViewById(R.id.participate_list_pic_01);
            picture2 = (SimpleDraweeView) v.findViewById(R.id.participate_list_pic_02);
            picture3 = (SimpleDraweeView) v.findViewById(R.id.participate_list_pic_03);
            picture4 = (SimpleDraweeView) v.findViewById(R.id.participate_list_pic_04);
            itemContainer = (LinearLayout) v.findViewById(R.id.participate_List_item_container);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
