/*
 * Binds a list of thread summaries plus one trailing footer row into a RecyclerView. The
 * constructor keeps the list it is given rather than a copy, so addData and clear change the
 * caller's list as well. Each thread row loads the author avatar, forum name, formatted subject,
 * up to three photos and its counters. Taps on a row open the author's home page or the forum
 * plate. The footer shows loading, no-more or retry according to footerState, which the owner sets
 * through setFooterState, and tapping retry sends message 1 to the supplied Handler.
 */
package com.pelmevex.app89845.activity.Forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.ForumPlateActivity;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.entity.forum.Forum_48HotActivityEntity.DataEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.TextUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ForumThreadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * This is the caller's own list object, so every append or clear here is visible to its owner.
     */
    private List<DataEntity> threads;
    // 1: loading, 2: no more data, 3: load failed (tap to retry)
    private int footerState = 1;
    /**
     * Receives message 1 when the footer's retry text is tapped.
     */
    private Handler handler;
    private Context context;

    public ForumThreadAdapter(Context context, List<DataEntity> threads, Handler handler) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.threads = threads;
        this.handler = handler;
    }

    /**
     * The count is one more than the number of threads so a footer row always exists; an empty
     * list gives a count of 1, the footer alone.
     */
    @Override
    public int getItemCount() {
        return threads.size() + 1;
    }

    /**
     * Type 1 marks the footer at the last position and type 0 a thread. With 10 threads, positions
     * 0 to 9 are threads and position 10 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Empties the shared list and redraws, which leaves only the footer row.
     */
    public void clear() {
        threads.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type from getItemViewType picks the layout: 0 inflates a thread row, and any other
        // value inflates the footer.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_forum_48hot, parent, false);
            return new ThreadViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Thread holders are only bound at positions below threads.size(), so
        // threads.get(position) is in range here.
        if (holder instanceof ThreadViewHolder) {
            // Any exception thrown while filling the row is printed, and the fields not yet set
            // keep whatever they held before.
            try {
                ThreadViewHolder threadViewHolder = (ThreadViewHolder) holder;
                final DataEntity thread = threads.get(position);
                ImageUtils.loadImage(context, threadViewHolder.avatar, thread.getAuthoricon() + "");
                threadViewHolder.nameText.setText(thread.getAuthor() + "");
                threadViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        // The id is passed as a string extra; concatenating with "" turns a null
                        // id into the text "null".
                        intent.putExtra("uid", thread.getAuthorid() + "");
                        context.startActivity(intent);
                    }
                });

                threadViewHolder.forumText.setText(thread.getForumname() + "");
                threadViewHolder.forumText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ForumPlateActivity.class);
                        // The forum id and name go to ForumPlateActivity as string extras under
                        // "fid" and "FNAME".
                        intent.putExtra("fid", thread.getFid() + "");
                        intent.putExtra("FNAME", thread.getForumname() + "");
                        context.startActivity(intent);
                    }
                });
                threadViewHolder.contentText.setText(TextUtil.formatText(context, threadViewHolder.contentText, thread.getSubject() + ""));
                // A missing image list, or one whose size call throws, leaves size at 0, and that
                // hides the photo strip.
                int size = 0;
                try {
                    size = thread.getImgs().size();
                } catch (Exception e) {
                }
                // Unused photo slots are set INVISIBLE rather than GONE, so they keep their place
                // in the layout.
                switch (size) {
                    case 0:
                        threadViewHolder.photoLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        threadViewHolder.photoLayout.setVisibility(View.VISIBLE);
                        threadViewHolder.photoOne.setVisibility(View.VISIBLE);
                        threadViewHolder.photoTwo.setVisibility(View.INVISIBLE);
                        threadViewHolder.photoThree.setVisibility(View.INVISIBLE);
                        ImageUtils.loadImage(context, threadViewHolder.photoOne, thread.getImgs().get(0).getAttachurl());
                        break;
                    case 2:
                        threadViewHolder.photoLayout.setVisibility(View.VISIBLE);
                        threadViewHolder.photoOne.setVisibility(View.VISIBLE);
                        threadViewHolder.photoTwo.setVisibility(View.VISIBLE);
                        threadViewHolder.photoThree.setVisibility(View.INVISIBLE);
                        ImageUtils.loadImage(context, threadViewHolder.photoOne, thread.getImgs().get(0).getAttachurl());
                        ImageUtils.loadImage(context, threadViewHolder.photoTwo, thread.getImgs().get(1).getAttachurl());
                        break;
                    // With three or more images only the first three are loaded; five images still
                    // show images 0 to 2.
                    default:
                        threadViewHolder.photoLayout.setVisibility(View.VISIBLE);
                        threadViewHolder.photoOne.setVisibility(View.VISIBLE);
                        threadViewHolder.photoTwo.setVisibility(View.VISIBLE);
                        threadViewHolder.photoThree.setVisibility(View.VISIBLE);
                        ImageUtils.loadImage(context, threadViewHolder.photoOne, thread.getImgs().get(0).getAttachurl());
                        ImageUtils.loadImage(context, threadViewHolder.photoTwo, thread.getImgs().get(1).getAttachurl());
                        ImageUtils.loadImage(context, threadViewHolder.photoThree, thread.getImgs().get(2).getAttachurl());
                        break;
                }
                // Each count gets a fixed suffix string, and the post date is shown as it arrives.
                threadViewHolder.lookNumText.setText(thread.getHits() + "人浏览");
                threadViewHolder.replyNumText.setText(thread.getReplies() + "人更贴");
                threadViewHolder.timeText.setText(thread.getPostdate() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Only the control that matches footerState is made visible; a state other than 1, 2
            // or 3 keeps the visibilities from the previous bind.
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            switch (footerState) {
                case 1:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.againText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againText.setVisibility(View.VISIBLE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    break;
            }
            // The retry listener is attached on every bind, but it can only be tapped while
            // againText is visible, which is state 3.
            footerViewHolder.againText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.sendEmptyMessage(1);

                }
            });
        }
    }

    /**
     * The new rows start at nextPage - 1. For example, nextPage 3 inserts them from 2.
     */
    public void addData(List<DataEntity> threads, int nextPage) {
        // The new rows are appended to the end of the shared list, and only the inserted range is
        // announced rather than a full refresh.
        this.threads.addAll(threads);
        notifyItemRangeInserted(nextPage - 1, threads.size());
    }

    /**
     * Only the footer row is rebound, so thread rows are not redrawn when the state changes.
     */
    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // The footer's index is getItemCount() - 1.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Holds the footer views that are switched between for states 1 to 3.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView noMoreText;
        TextView againText;
        ProgressBar progressBar;
        LinearLayout footerLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            againText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }

    /**
     * Caches the thread row's views once per inflated row, so a bind does not repeat the
     * findViewById lookups.
     */
    static class ThreadViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView nameText;
        TextView forumText;
        TextView contentText;
        LinearLayout photoLayout;
        SimpleDraweeView photoOne;
        SimpleDraweeView photoTwo;
        SimpleDraweeView photoThree;
        TextView lookNumText;
        TextView replyNumText;
        TextView timeText;

        public ThreadViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv_head);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            forumText = (TextView) itemView.findViewById(R.id.tv_forum);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            photoLayout = (LinearLayout) itemView.findViewById(R.id.ll_photo);
            photoOne = (SimpleDraweeView) itemView.findViewById(R.id.sdv_one);
            photoTwo = (SimpleDraweeView) itemView.findViewById(R.id.sdv_two);
            photoThree = (SimpleDraweeView) itemView.findViewById(R.id.sdv_three);
            lookNumText = (TextView) itemView.findViewById(R.id.tv_look_num);
            replyNumText = (TextView) itemView.findViewById(R.id.tv_reply_num);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
