/*
 * Feeds a RecyclerView with topic recommendation tiles, each an image with a cover, a
 * hashtag-style name and a description, opening the item's direct target on tap. setData replaces
 * the items and sets the hide flag; while hidden, name and description are blanked and the cover
 * is removed, but images still load and taps still navigate. Placeholders are picked at random on
 * each bind.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowTopicRecommendEntity;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.PlaceholderDrawables;
import com.pelmevex.app89845.util.ScreenUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TopicRecommendAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<InfoFlowTopicRecommendEntity.ItemsBean> items;
    private LayoutInflater inflater;
    private Random random;
    /**
     * Starts true, so before the first setData call any bound tile shows only its image;
     * afterwards the flag holds whatever the last setData passed.
     */
    private boolean hideContent = true;

    public TopicRecommendAdapter(Context context) {
        this.context = context;
        random = new Random();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicRecommendHolder(inflater.inflate(R.layout.item_topic_recommmend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicRecommendHolder topicRecommendHolder = (TopicRecommendHolder) holder;
        final InfoFlowTopicRecommendEntity.ItemsBean item = items.get(position);
        // Both texts are set to empty strings rather than left alone, so a recycled holder doesn't
        // keep the previous topic's name and description.
        if (hideContent) {
            topicRecommendHolder.cover.setVisibility(View.GONE);
            topicRecommendHolder.name.setText("");
            topicRecommendHolder.desc.setText("");
        } else {
            topicRecommendHolder.cover.setVisibility(View.VISIBLE);
            // The name is wrapped in '#', so a name of travel shows as #travel#.
            topicRecommendHolder.name.setText("#" + item.getName() + "#");
            topicRecommendHolder.desc.setText(item.getDesc());
        }
        loadImage(topicRecommendHolder.icon, item.getImage());
        topicRecommendHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast clicks, as ScreenUtil judges them, are ignored.
                if(ScreenUtil.isFastClick())
                    return;
                ScreenUtil.jumpTo(context, item.getDirect(), item.getNeed_login());
            }
        });
    }

    /**
     * hideContent is stored before notifyDataSetChanged so the rebinds it triggers see the new
     * value.
     */
    public void setData(List<InfoFlowTopicRecommendEntity.ItemsBean> list, boolean hideContent) {
        this.hideContent = hideContent;
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class TopicRecommendHolder extends RecyclerView.ViewHolder {
        ConstraintLayout root;
        SimpleDraweeView icon;
        TextView name, desc;
        View cover;

        public TopicRecommendHolder(View itemView) {
            super(itemView);
            root = (ConstraintLayout) itemView.findViewById(R.id.rl_root);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            name = (TextView) itemView.findViewById(R.id.tv_topic_name);
            desc = (TextView) itemView.findViewById(R.id.tv_topic_desc);
            cover = itemView.findViewById(R.id.cover);
        }
    }

    private void loadImage(SimpleDraweeView simpleDraweeView, String url) {
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        // nextInt(7) limits the choice to the first seven placeholder drawables; the same one is
        // used while loading and on failure.
        Drawable placeholder = PlaceholderDrawables.drawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(placeholder);
        hierarchy.setFailureImage(placeholder);
        // Images are requested resized to 200 by 150.
        ImageUtils2.loadResizedImage(simpleDraweeView, "" + url, 200, 150);
    }

    @Override
    public int getItemViewType(int position) {
        return 1004;
    }
}
