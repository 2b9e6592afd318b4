/*
 * Drives a RecyclerView of ranked user entries followed by one footer row, whose look depends on
 * footerState. Items live in an internal list that appendItems grows and clear empties. The footer
 * always sits at index items.size(), which is why getItemCount is that size plus one. Item rows
 * show rank badges for the first three positions, up to four thumbnails, and a follow or chat
 * button. Follow requests go through a shared UserRequest with a progress dialog, and the retry
 * footer posts message 1204 to the Handler the caller supplied.
 */
package com.pelmevex.app89845.fragment.pai.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.pai.PaiTotalActiveEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.PlaceholderDrawables;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.UserLevelLayout;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PaiTotalActiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * The footer starts at 5, so it shows the progress bar until setFooterState or appendItems
     * changes the state. A value outside 5–8 leaves the footer as it was last bound.
     */
    private int footerState = 5;
    /**
     * Positions 0 to size-1 map one-to-one to item rows; the list is package-private and changed
     * in place.
     */
    List<PaiTotalActiveEntity.DataEntity> items;
    private UserRequest<SimpleReplyEntity> followRequest;
    /**
     * This Handler only receives message 1204, sent from the retry footer; its owner decides what
     * that message does.
     */
    private Handler handler;
    /**
     * Used only to choose a random placeholder for each thumbnail.
     */
    private Random random;

    public PaiTotalActiveAdapter(Context context, Handler handler) {
        super();
        this.context = context;
        random = new Random();
        this.handler = handler;
        items = new ArrayList<>();
        followRequest = new UserRequest<>();
        // A single dialog is built here and shown and dismissed around each follow request.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getString(R.string.pai_user_following));
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer
        if (position + 1 == getItemCount()) {
            // With 3 items getItemCount is 4, so position 3 is type 1 and positions 0–2 are type
            // 0. With no items, position 0 is the footer.
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets an item row; any other type gets the footer layout.
        if (viewType == 0) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.participate_list_item,
                    parent, false));
        } else {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The dispatch is on holder class, which matches the view type chosen above, so bindItem
        // never sees the footer position.
        if (holder instanceof ItemViewHolder) {
            bindItem(holder, position);
        } else {
            bindFooter(holder);
        }
    }

    @Override
    public int getItemCount() {
        // The +1 reserves the footer slot, which is present even when items is empty.
        return items.size() + 1;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.simpleDraweeView_head_participate)
        SimpleDraweeView simpleDraweeViewHead;
        @BindView(R.id.icon_vip_participate)
        ImageView iconVip;
        @BindView(R.id.name_participate)
        TextView name;
        @BindView(R.id.level_view)
        UserLevelLayout userLevelLayout;
        @BindView(R.id.number_participate)
        TextView number;
        @BindView(R.id.rank_participate)
        ImageView rank;
        @BindView(R.id.follow_participate)
        ImageView follow;
        @BindView(R.id.participate_pic_container)
        LinearLayout pic_container;
        @BindView(R.id.participate_list_pic_01)
        SimpleDraweeView listPic01;
        @BindView(R.id.participate_list_pic_02)
        SimpleDraweeView listPic02;
        @BindView(R.id.participate_list_pic_03)
        SimpleDraweeView listPic03;
        @BindView(R.id.participate_list_pic_04)
        SimpleDraweeView listPic04;
        @BindView(R.id.participate_List_item_container)
        LinearLayout listItemContainer;
        @BindView(R.id.divider)
        View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The annotated fields stay null until this bind runs, so nothing may touch them
            // before it.
            ButterKnife.bind(this, itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pro_footer)
        ProgressBar proFooter;
        @BindView(R.id.tv_footer_nomore)
        TextView tvFooterNomore;
        @BindView(R.id.tv_footer_again)
        TextView tvFooterAgain;
        @BindView(R.id.ll_footer)
        LinearLayout llFooter;
        @BindView(R.id.tv_footer_loadmore)
        TextView tvFooterLoadmore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Three of the footer views start hidden, and bindFooter then sets every view for the
            // current state. tvFooterLoadmore keeps its layout visibility until the first bind.
            proFooter.setVisibility(View.GONE);
            tvFooterNomore.setVisibility(View.GONE);
            tvFooterAgain.setVisibility(View.GONE);
        }
    }

    public void appendItems(List<PaiTotalActiveEntity.DataEntity> items) {
        // An empty page adds no rows and switches the footer to state 7 instead.
        if (items.size() > 0) {
            int start = this.items.size();
            // The first page refreshes the whole list. Later pages report only the inserted range,
            // which sits before the footer, so the footer just moves down.
            if (start == 0) {
                this.items.addAll(items);
                notifyDataSetChanged();
            } else {
                // start equals the current size, so this inserts at the end, just ahead of the
                // footer slot.
                this.items.addAll(start, items);
                // Every added row is reported, e.g. with 10 existing rows and 5 new ones,
                // positions 10 to 14.
                notifyItemRangeInserted(start, items.size());
            }
        } else {
            setFooterState(7);
        }
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // Only the last position is rebound, since the footer always sits there; the new state
        // takes effect in bindFooter.
        notifyItemChanged(getItemCount() - 1);
    }

    public void clear() {
        // After clearing, only the footer remains, still in whatever state it last had.
        items.clear();
        notifyDataSetChanged();
    }

    private void bindItem(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The position indexes items directly; this is valid because footer positions never reach
        // bindItem.
        final PaiTotalActiveEntity.DataEntity data = items.get(position);
        // The top row hides its divider and every other row shows it; both cases are set because
        // views are recycled.
        if (position == 0) {
            itemHolder.divider.setVisibility(View.GONE);
        } else {
            itemHolder.divider.setVisibility(View.VISIBLE);
        }
        itemHolder.name.setText(data.getUser_name());
        ImageUtils.loadImage(itemHolder.simpleDraweeViewHead, Uri.parse(data.getUser_icon()));
        // The rank badge follows list position, not any field of the entry. Positions 0, 1 and 2
        // get the three badges; the rest use INVISIBLE, so the badge keeps its space in the
        // layout.
        switch (position) {
            case 0:
                itemHolder.rank.setImageResource(R.mipmap.icon_subscribe_rank1);
                itemHolder.rank.setVisibility(View.VISIBLE);
                break;
            case 1:
                itemHolder.rank.setImageResource(R.mipmap.icon_subscribe_rank2);
                itemHolder.rank.setVisibility(View.VISIBLE);
                break;
            case 2:
                itemHolder.rank.setImageResource(R.mipmap.icon_subscribe_rank3);
                itemHolder.rank.setVisibility(View.VISIBLE);
                break;
            default:
                itemHolder.rank.setVisibility(View.INVISIBLE);
                break;
        }
        // Only user_vip == 1 shows the badge; INVISIBLE keeps the surrounding layout unchanged.
        if (data.getUser_vip() == 1) {
            itemHolder.iconVip.setVisibility(View.VISIBLE);
        } else {
            itemHolder.iconVip.setVisibility(View.INVISIBLE);
        }
        itemHolder.userLevelLayout.setUserLevel(data.getU_level(), data.getLv_name(), data.getUser_gender(),
                data.getIs_join_meet(), data.getGroup_name(), data.getGroup_color());
        // is_followed 0 shows a follow button that sends a follow request. Any other value shows a
        // chat button that opens ChatActivity with uid, nickname and headimagename extras. Both
        // buttons send a logged-out user to LoginActivity.
        if (data.getIs_followed() == 0) {
            itemHolder.follow.setVisibility(View.VISIBLE);
            itemHolder.follow.setImageResource(R.drawable.selector_bg_follow);
            // A new listener on each bind replaces the one left by the row's previous entry;
            // position and data are captured as they are at this bind.
            itemHolder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        followUser(position, data);
                    } else {
                        Intent intent = new Intent(PaiTotalActiveAdapter.this.context, LoginActivity.class);
                        PaiTotalActiveAdapter.this.context.startActivity(intent);
                    }
                }
            });

        } else {
            itemHolder.follow.setVisibility(View.VISIBLE);
            itemHolder.follow.setImageResource(R.drawable.selector_btn_chat);
            itemHolder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(PaiTotalActiveAdapter.this.context, ChatActivity.class);
                        intent.putExtra("uid", "" + data.getUser_id());
                        intent.putExtra("nickname", "" + data.getUser_name());
                        intent.putExtra("headimagename", "" + data.getUser_icon());
                        PaiTotalActiveAdapter.this.context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(PaiTotalActiveAdapter.this.context, LoginActivity.class);
                        PaiTotalActiveAdapter.this.context.startActivity(intent);
                    }
                }
            });
        }
        itemHolder.number.setText(data.getNum_str());
        // At most four thumbnails can be shown; a size above 4 shows the first four.
        switch (data.getImg().size()) {
            // Unused slots are INVISIBLE rather than GONE, so the shown thumbnails keep fixed
            // places. With no images, the whole container is GONE.
            case 0:
                itemHolder.listPic01.setVisibility(View.INVISIBLE);
                itemHolder.listPic02.setVisibility(View.INVISIBLE);
                itemHolder.listPic03.setVisibility(View.INVISIBLE);
                itemHolder.listPic04.setVisibility(View.INVISIBLE);
                itemHolder.pic_container.setVisibility(View.GONE);
                break;
            case 1:
                setPlaceholderAndLoad(Uri.parse(data.getImg().get(0)), itemHolder.listPic01);
                itemHolder.listPic01.setVisibility(View.VISIBLE);
                itemHolder.listPic02.setVisibility(View.INVISIBLE);
                itemHolder.listPic03.setVisibility(View.INVISIBLE);
                itemHolder.listPic04.setVisibility(View.INVISIBLE);
                itemHolder.pic_container.setVisibility(View.VISIBLE);
                break;
            case 2:
                setPlaceholderAndLoad(Uri.parse(data.getImg().get(0)), itemHolder.listPic01);
                itemHolder.listPic01.setVisibility(View.VISIBLE);
                setPlaceholderAndLoad(Uri.parse(data.getImg().get(1)), itemHolder.listPic02);
                itemHolder.listPic02.setVisibility(View.VISIBLE);
                itemHolder.listPic03.setVisibility(View.INVISIBLE);
                itemHolder.listPic04.setVisibility(View.INVISIBLE);
                itemHolder.pic_container.setVisibility(View.VISIBLE);
                break;
            case 3:
                setPlaceholderAndLoad(Uri.parse(data.getImg().get(0)), itemHolder.listPic01);
                itemHolder.listPic01.setVisibility(View.VISIBLE);
                setPlaceholderAndLoad(Uri.parse(data.getImg().get(1)), itemHolder.listPic02);
                itemHolder.listPic02.setVisibility(View.VISIBLE);
                setPlaceholderAndLoad(Uri.parse(data.getImg().get(2)), itemHolder.listPic03);
                itemHolder.listPic03.setVisibility(View.VISIBLE);
                itemHolder.listPic04.setVisibility(View.INVISIBLE);
                itemHolder.pic_container.setVisibility(View.VISIBLE);
                break;
            case 4:
            default:
                setPlaceholderAndLoad(Uri.parse(data.getImg().get(0)), itemHolder.listPic01);
                itemHolder.listPic01.setVisibility(View.VISIBLE);
                setPlaceholderAndLoad(Uri.parse(data.getImg().get(1)), itemHolder.listPic02);
                itemHolder.listPic02.setVisibility(View.VISIBLE);
                setPlaceholderAndLoad(Uri.parse(data.getImg().get(2)), itemHolder.listPic03);
                itemHolder.listPic03.setVisibility(View.VISIBLE);
                setPlaceholderAndLoad(Uri.parse(data.getImg().get(3)), itemHolder.listPic04);
                itemHolder.listPic04.setVisibility(View.VISIBLE);
                itemHolder.pic_container.setVisibility(View.VISIBLE);
                break;
        }

        // Tapping the row opens PersonHomeActivity with the user id. It also passes the bound
        // position as active_position and sets the enter_from_total_active flag.
        itemHolder.listItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", data.getUser_id() + "");
                intent.putExtra("active_position", position);
                intent.putExtra("enter_from_total_active", true);
                context.startActivity(intent);
            }
        });

        // This runs last, so it overrides the follow visibility set above. A logged-in user's own
        // row hides the button; every other row shows it.
        if (UserSession.getInstance().isLoggedIn() &&
                UserSession.getInstance().getUid() == data.getUser_id()) {
            itemHolder.follow.setVisibility(View.GONE);
        } else {
            itemHolder.follow.setVisibility(View.VISIBLE);
        }
    }

    private void setPlaceholderAndLoad(Uri uri, SimpleDraweeView draweeView) {
        // Recreates random if it has been set to null.
        if (random == null) {
            random = new Random();
        }
        GenericDraweeHierarchy hierarchy =
                draweeView.getHierarchy();
        // nextInt(7) picks an index from 0 to 6, so DRAWABLES must hold at least seven entries.
        // The same drawable serves as both placeholder and failure image, so a failed load looks
        // like the placeholder.
        Drawable drawable = PlaceholderDrawables.DRAWABLES[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        draweeView.setImageURI(uri);
    }

    private void bindFooter(RecyclerView.ViewHolder holder) {
        FooterViewHolder footerHolder = (FooterViewHolder) holder;
        // Footer states: 5 loading, 6 load more, 7 no more data, 8 retry
        switch (footerState) {
            case 5:
                footerHolder.proFooter.setVisibility(View.VISIBLE);
                footerHolder.tvFooterLoadmore.setVisibility(View.GONE);
                footerHolder.tvFooterNomore.setVisibility(View.GONE);
                footerHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 6:
                footerHolder.proFooter.setVisibility(View.GONE);
                footerHolder.tvFooterLoadmore.setVisibility(View.VISIBLE);
                footerHolder.tvFooterNomore.setVisibility(View.GONE);
                footerHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 7:
                footerHolder.proFooter.setVisibility(View.GONE);
                footerHolder.tvFooterLoadmore.setVisibility(View.GONE);
                footerHolder.tvFooterNomore.setVisibility(View.VISIBLE);
                footerHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 8:
                footerHolder.proFooter.setVisibility(View.GONE);
                footerHolder.tvFooterLoadmore.setVisibility(View.GONE);
                footerHolder.tvFooterNomore.setVisibility(View.GONE);
                footerHolder.tvFooterAgain.setVisibility(View.VISIBLE);
                // Clicking retry sends message 1204 to the Handler given at construction.
                footerHolder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handler.sendEmptyMessage(1204);
                    }
                });
                break;
        }
    }

    private void followUser(final int position, final PaiTotalActiveEntity.DataEntity data) {
        // Sends the follow request with the entry's user id as a string and a fixed second
        // argument of 1. onBefore and onAfter show and dismiss the shared dialog around the
        // request.
        followRequest.followUser(data.getUser_id() + "", 1,
                new BaseResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The result is cast to SimpleReplyEntity, so the callback must deliver
                        // that type or a ClassCastException follows.
                        onFollowSuccess((SimpleReplyEntity) o);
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

                    public void onFollowSuccess(SimpleReplyEntity simpleReplyEntity) {
                        super.onSuccess(simpleReplyEntity);
                        // Only ret 0 counts as success. The entry is then marked followed and its
                        // captured position is rebound, so bindItem swaps the follow button for
                        // the chat button. Any other ret leaves the row as it was and shows no
                        // message.
                        if (simpleReplyEntity.getRet() == 0) {
                            data.setIs_followed(1);
                            notifyItemChanged(position);
                            Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    /**
     * Sets is_followed for a row and rebinds it. position must lie in 0 to items.size()-1, because
     * the footer index throws IndexOutOfBoundsException.
     */
    public void updateFollowState(int position, int state) {
        items.get(position).setIs_followed(state);
        notifyItemChanged(position);
    }
}
