/*
 * Shows a topic's hot posts followed by one footer row. The footer always takes the last position,
 * so the item count is the post count plus one and view type 1 marks it. The owner adds pages with
 * addData, empties the list with clear, and reports progress through setFooterState, which rebinds
 * only the footer. Posts live in the list handed to the constructor, which the adapter changes in
 * place.
 */
package com.pelmevex.app89845.fragment.pai.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.PaiDetailActivity;
import com.pelmevex.app89845.entity.pai.Pai_Tag_HotFragmentEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The hot posts of a topic as picture cards, with a footer row spanning the grid: footer state 1 =
 * loading, 2 = no more data, 3 = load failed (tapping it sends message 1 to the owner's handler).
 */
public class PaiTopicHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Pai_Tag_HotFragmentEntity.DataEntity> posts;
    private Handler handler;
    /**
     * Starts at 1, so the footer shows its progress bar until the owner reports otherwise.
     */
    private int footerState = 1;

    public PaiTopicHotAdapter(Context context, List<Pai_Tag_HotFragmentEntity.DataEntity> posts, Handler handler) {
        this.context = context;
        this.posts = posts;
        this.handler = handler;
    }

    public int getDataSize() {
        return posts.size();
    }

    /** Inserts the page at the given index, e.g. getDataSize() to append it. */
    public void addData(List<Pai_Tag_HotFragmentEntity.DataEntity> list, int position) {
        // A null or empty page changes nothing and sends no notification.
        if (list == null || list.isEmpty()) return;
        // position must lie between 0 and getDataSize(). With 10 posts, adding 5 at position 10
        // places them at 10 to 14 and moves the footer to 15.
        posts.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    public void clear() {
        posts.clear();
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 posts the count is 4, so position 3 is the footer and 0 to 2 are posts; with no
        // posts, position 0 is the footer.
        return position + 1 == getItemCount() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return posts.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 0) {
            return new HotViewHolder(inflater.inflate(R.layout.item_pai_recommend_today_hot, parent, false));
        }
        View footer = inflater.inflate(R.layout.item_footer, parent, false);
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full-span params make the footer take the whole width of a staggered grid instead of one
        // column.
        params.setFullSpan(true);
        footer.setLayoutParams(params);
        return new FooterViewHolder(footer);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HotViewHolder) {
            HotViewHolder hotHolder = (HotViewHolder) holder;
            // position is used directly as the post index, which holds because the footer is the
            // only row after the posts.
            final Pai_Tag_HotFragmentEntity.DataEntity post = posts.get(position);
            // Only the first attachment is shown, and nothing is loaded into the picture when a
            // post has none.
            if (post.getAttaches() != null && post.getAttaches().size() > 0) {
                ImageUtils.loadImage(hotHolder.image, Uri.parse(post.getAttaches().get(0).getUrl() + ""));
            }
            // Adding "" turns a null avatar into the text "null" rather than passing null to
            // Uri.parse.
            ImageUtils.loadImage(hotHolder.avatar, Uri.parse(post.getAvatar() + ""));
            hotHolder.name.setText(post.getNickname());
            hotHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PaiDetailActivity.class);
                    intent.putExtra("id", post.getId() + "");
                    context.startActivity(intent);
                }
            });
        } else {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // One footer view is visible for each of states 1 to 3; any other state hides all
            // three.
            footerHolder.progressBar.setVisibility(footerState == 1 ? View.VISIBLE : View.GONE);
            footerHolder.noMoreText.setVisibility(footerState == 2 ? View.VISIBLE : View.GONE);
            footerHolder.retryText.setVisibility(footerState == 3 ? View.VISIBLE : View.GONE);
            footerHolder.retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is set on every bind, but the retry text can only be tapped
                    // while visible in state 3. The owner receives just message 1.
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    static class HotViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image, avatar;
        TextView name;

        public HotViewHolder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView);
            avatar = (SimpleDraweeView) view.findViewById(R.id.sdv_avatar);
            name = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView noMoreText, retryText;
        ProgressBar progressBar;

        public FooterViewHolder(View view) {
            super(view);
            noMoreText = (TextView) view.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) view.findViewById(R.id.tv_footer_again);
            progressBar = (ProgressBar) view.findViewById(R.id.pro_footer);
        }
    }
}
