/*
 * Feeds a RecyclerView with topic search results followed by one footer row whose look is set by
 * state. The constructor's list is kept and changed in place by addTopics and clearTopics. Each
 * topic row opens the tag screen by id, and tapping the footer's retry text sends message 2 to the
 * caller's Handler. updateFooterState redraws only the footer, while setFooterState redraws every
 * row.
 */
package com.pelmevex.app89845.fragment.pai.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.PaiTagActivity;
import com.pelmevex.app89845.entity.pai.PaiSearchTopicEntity;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Random;

public class PaiSearchTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Footer state: 0 hides all footer views, 1 shows the progress bar, 2 the no-more text and 3
     * the retry text. It starts at 1.
     */
    private int state = 1;
    private Handler handler;
    /**
     * Placeholder colors for topic icons, one picked at random on each bind.
     */
    private static final int[] colors = {R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4, R.color.color_5, R.color.color_6, R.color.color_7, R.color.color_8};

    public PaiSearchTopicAdapter(Context context, List<PaiSearchTopicEntity.DataEntity> topics, Handler handler) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.handler = handler;
        this.topics = topics;
    }

    private List<PaiSearchTopicEntity.DataEntity> topics;


    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so with 3 results position 3 is type 1.
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty result list still shows one row.
        return topics.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_pai_search_topic, parent, false);
            return new SearchTopicViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).footerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            // Values outside 0 to 3 change no visibility, so the footer keeps its previous look.
            switch (state) {
                case 0:
                    ((FooterViewHolder) holder).progressBar.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).retryText.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).noMoreText.setVisibility(View.GONE);
                    break;
                case 1:
                    ((FooterViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                    ((FooterViewHolder) holder).retryText.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).noMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    ((FooterViewHolder) holder).progressBar.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).retryText.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).noMoreText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ((FooterViewHolder) holder).progressBar.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).retryText.setVisibility(View.VISIBLE);
                    ((FooterViewHolder) holder).noMoreText.setVisibility(View.GONE);
                    break;
            }
            ((FooterViewHolder) holder).retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter leaves retrying to the Handler's owner and does not change state
                    // itself.
                    handler.sendEmptyMessage(2);
                }
            });
        } else if (holder instanceof SearchTopicViewHolder) {
            // An exception while binding a topic is printed, and the row stays partly bound.
            try {
                final PaiSearchTopicEntity.DataEntity topic = topics.get(position);
                ((SearchTopicViewHolder) holder).name.setText("" + topic.getName());
                // A null count text falls back to a fixed string instead of showing "null" from
                // the string concatenation.
                if(topic.getNum_str()!=null){
                ((SearchTopicViewHolder) holder).description.setText("" + topic.getNum_str());
                }else {
                    ((SearchTopicViewHolder) holder).description.setText("Happy Christmas");
                }
                GenericDraweeHierarchy hierarchy = ((SearchTopicViewHolder) holder).icon.getHierarchy();
                Random rd = new Random();
                // nextInt(7) yields 0 to 6, always a valid index into colors.
                int index = rd.nextInt(7);
                hierarchy.setPlaceholderImage(colors[index]);
                ((SearchTopicViewHolder) holder).icon.setImageURI(Uri.parse("" + topic.getIcon()));
                ((SearchTopicViewHolder) holder).topicItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the tag id is passed, unlike the new-topic list, so no follow state
                        // or position goes with it.
                        Intent intent = new Intent(context, PaiTagActivity.class);
                        intent.putExtra("tag_id", "" + topic.getId());
                        context.startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addTopics(List<PaiSearchTopicEntity.DataEntity> topicList, int cur_page) {
        // Appends the new topics after the existing ones and notifies their range.
        int start = this.topics.size();
        this.topics.addAll(topicList);
        // With 20 results and 10 new ones, rows 20 to 29 are inserted and the footer moves to
        // position 30.
        notifyItemRangeInserted(start, topicList.size());
    }

    /**
     * The footer stays after clearing, so the count becomes 1.
     */
    public void clearTopics() {
        this.topics.clear();
        notifyDataSetChanged();
    }

    /**
     * Rebinds only the last position, which is the footer.
     */
    public void updateFooterState(int state) {
        this.state = state;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Sets the same state as updateFooterState but rebinds every row, topics included.
     */
    public void setFooterState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    /**
     * Holds the name, count text, icon and clickable row views of one result row.
     */
    static class SearchTopicViewHolder extends RecyclerView.ViewHolder {
        TextView name, description;
        SimpleDraweeView icon;
        RelativeLayout topicItem;

        public SearchTopicViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
            description = (TextView) view.findViewById(R.id.tv_description);
            icon = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView);
            topicItem = (RelativeLayout) view.findViewById(R.id.rel_item_topic);
        }
    }

    /**
     * Holds the footer views, whose visibility follows state.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView noMoreText, retryText;
        ProgressBar progressBar;
        LinearLayout footerLayout;

        public FooterViewHolder(View view) {
            super(view);
            noMoreText = (TextView) view.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) view.findViewById(R.id.tv_footer_again);
            progressBar = (ProgressBar) view.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) view.findViewById(R.id.ll_footer);
        }
    }
}
