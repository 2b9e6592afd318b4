/*
 * Shows activity participants in a RecyclerView, followed by a single footer row whose look
 * depends on a footer state code. Rows are appended through addData and wiped by clearData. Each
 * data row's adapter position equals its index in dataList, and the footer always sits at
 * dataList.size(). Tapping a row opens that user's home page and passes the row position; tapping
 * the retry text in the failed state posts a message to the handler given to the constructor.
 * updateFollowState changes one stored entry and rebinds only its row.
 */
package com.pelmevex.app89845.activity.Pai.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.pai.PaiParticipateActivityEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.wedgit.UserLevelLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 参与活动
 */

public class PaiParticipateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PaiParticipateActivityEntity.DataEntity> dataList;

    private UserRequest<SimpleReplyEntity> replyHelper;
    // 5 加载中, 6 加载更多, 7 没有更多, 8 加载失败
    private int footerState = 5;

    private ProgressDialog progressDialog;
    private Handler handler;
    private Random random;

    private int enterFrom;

    /**
     * The dialog's message is read from a string resource here, so the context must be able to
     * resolve resources at construction time.
     */
    public PaiParticipateAdapter(Context context, Handler handler, int enterFrom) {
        this.context = context;
        this.handler = handler;
        this.enterFrom = enterFrom;
        this.random = new Random();
        dataList = new ArrayList<>();
        replyHelper = new UserRequest<>();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getString(R.string.pai_user_following));
    }


    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, because getItemCount adds one row beyond
        // dataList. With 4 entries, positions 0 to 3 are type 0 and position 4 is type 1; with an
        // empty list, position 0 alone is the footer.
        if ((position + 1) == getItemCount()) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates a participant row; every other type inflates the shared footer layout.
        if (viewType == 0) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_participate, parent, false));
        } else {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class rather than view type, so the holder built in
        // onCreateViewHolder decides which binder runs.
        if (holder instanceof ItemViewHolder) {
            bindItem(holder, position);
        } else {
            bindFooter(holder);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so the count is never below 1.
        return dataList.size() + 1;
    }


    public void addData(List<PaiParticipateActivityEntity.DataEntity> data) {
        // A null or empty batch adds nothing and switches the footer to state 7 instead.
        if (data != null && data.size() > 0) {
            int itemCount = dataList.size();
            // The first batch refreshes everything. Later batches report their rows inserted at
            // the old size, e.g. 20 rows plus 10 new gives notifyItemRangeInserted(20, 10).
            if (itemCount == 0) {
                dataList.addAll(data);
                notifyDataSetChanged();
            } else {
                dataList.addAll(dataList.size(), data);
                notifyItemRangeInserted(itemCount, data.size());
            }
        } else {
            setFooterState(7);
        }
    }

    /**
     * Only the footer row is rebound, found at the last adapter position; bindFooter reads the new
     * state back.
     */
    public void setFooterState(int state) {
        this.footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    public int getFooterState() {
        return footerState;
    }

    /**
     * footerState is left unchanged, so the lone remaining footer row keeps showing the state that
     * was last set.
     */
    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * 绑定数据
     */
    private void bindItem(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The position maps straight into dataList because the footer comes after the data rows,
        // not before them.
        final PaiParticipateActivityEntity.DataEntity dataEntity = dataList.get(position);
        itemViewHolder.name.setText(dataEntity.getUser_name());
        // Concatenating with an empty string turns a null icon into the literal text null before
        // it reaches Uri.parse.
        ImageUtils.loadImage(itemViewHolder.simpleDraweeViewHead, Uri.parse("" + dataEntity.getUser_icon()));

        if (dataEntity.getUser_vip() == 1) {
            itemViewHolder.iconVip.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout for users who are
            // not VIP.
            itemViewHolder.iconVip.setVisibility(View.INVISIBLE);
        }
        itemViewHolder.userLevelLayout.setUserLevel(
                dataEntity.getU_level(),
                dataEntity.getLv_name(),
                dataEntity.getUser_gender(),
                dataEntity.getIs_join_meet(),
                dataEntity.getGroup_name(),
                dataEntity.getGroup_color()
        );
        // A null or empty sign message is replaced by a fixed placeholder text.
        if (TextUtils.isEmpty(dataEntity.getUser_sign_message())) {
            itemViewHolder.number.setText("这人很懒，什么都没有留下...");
        } else {
            itemViewHolder.number.setText(dataEntity.getUser_sign_message());
        }

        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the user id as a string, the row position captured at bind time as
                // active_position, and a flag set to true under enter_from_zan_active.
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", "" + dataEntity.getUser_id());
                intent.putExtra("active_position", position);
                intent.putExtra("enter_from_zan_active", true);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Takes a data index inside dataList, which is also the adapter position because data rows
     * start at 0. An out-of-range index throws from List.get.
     */
    public void updateFollowState(int position, int is_followed) {
        dataList.get(position).setIs_followed(is_followed);
        notifyItemChanged(position);
    }

    /**
     * Footer绑定数据
     */
    private void bindFooter(RecyclerView.ViewHolder holder) {
        final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        // Each known state shows exactly one of the four footer widgets and hides the other three.
        // A state outside 5 to 8 leaves the views as they were last bound.
        switch (footerState) {
            case 5:
                footerViewHolder.proFooter.setVisibility(View.VISIBLE);
                footerViewHolder.tvFooterLoadMore.setVisibility(View.GONE);
                footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 6:
                footerViewHolder.proFooter.setVisibility(View.GONE);
                footerViewHolder.tvFooterLoadMore.setVisibility(View.VISIBLE);
                footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 7:
                footerViewHolder.proFooter.setVisibility(View.GONE);
                footerViewHolder.tvFooterLoadMore.setVisibility(View.GONE);
                footerViewHolder.tvFooterNomore.setVisibility(View.VISIBLE);
                footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 8:
                footerViewHolder.proFooter.setVisibility(View.GONE);
                footerViewHolder.tvFooterLoadMore.setVisibility(View.GONE);
                footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                footerViewHolder.tvFooterAgain.setVisibility(View.VISIBLE);
                // The retry listener is attached only in this state; in every other state the
                // retry text is GONE.
                footerViewHolder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts an empty message with what set to 1204; any reload that follows is
                        // up to the handler's owner.
                        handler.sendEmptyMessage(1204);
                    }
                });
                break;
        }
    }


    /**
     * 参与活动Item
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.simpleDraweeView_head_nearby)
        SimpleDraweeView simpleDraweeViewHead;
        @BindView(R.id.icon_vip_nearby)
        ImageView iconVip;
        @BindView(R.id.name_nearby)
        TextView name;
        @BindView(R.id.sex_nearby)
        UserLevelLayout userLevelLayout;
        @BindView(R.id.sign_message)
        TextView number;
        /**
         * This field hides RecyclerView.ViewHolder's public itemView, and the constructor points
         * it at the same view.
         */
        View itemView;

        public ItemViewHolder(View containerView) {
            super(containerView);
            // ButterKnife fills the annotated fields here, before the row is first bound.
            ButterKnife.bind(this, containerView);
            this.itemView = containerView;
        }
    }


    /**
     * Footer
     */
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
        TextView tvFooterLoadMore;

        public FooterViewHolder(View containerView) {
            super(containerView);
            // Binds the footer widgets that bindFooter toggles; llFooter is bound too, but
            // bindFooter does not change it.
            ButterKnife.bind(this, containerView);

        }
    }


}
