/*
 * Lists topic tags, each row with a banner image, the topic name in # marks and a short count, and
 * opens the tag screen for a topic when its row is tapped. setData replaces the list, and
 * setHideTopicText switches rows to banner-only mode by hiding the overlay and clearing both
 * texts. Banners load through Fresco with a random placeholder.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.PaiTagActivity;
import com.pelmevex.app89845.entity.pai.PaiRecommendEntity;
import com.pelmevex.app89845.util.PlaceholderDrawables;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TopicAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PaiRecommendEntity.DataEntity.TopicsEntity> topics;

    private Random random;
    /**
     * When true, rows show only the banner, with the overlay gone and the name and count empty.
     */
    private boolean hideTopicText = false;

    public TopicAdapter(Context context) {
        this.context = context;
        random = new Random();
        topics = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pai_recommend_topic, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicViewHolder h = (TopicViewHolder) holder;
        final PaiRecommendEntity.DataEntity.TopicsEntity topic = topics.get(position);

        // Both branches set the overlay and texts, so a recycled row never keeps the other mode's
        // look.
        if(hideTopicText){
            h.cover.setVisibility(View.GONE);
            h.topicName.setText("");
            h.num.setText("");
        }else {
            h.cover.setVisibility(View.VISIBLE);
            // A topic named abc displays as #abc#.
            h.topicName.setText("#" + topic.getName() + "#");
            h.num.setText(topic.getNum_str_short());
        }

        // The banner loads in both modes.
        loadBanner(h.banner, topic.getBanner());

        h.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaiTagActivity.class);
                // The topic id goes to the tag screen as text under the key tag_id.
                intent.putExtra("tag_id", topic.getId() + "");
                context.startActivity(intent);

            }
        });
    }

    /**
     * Keeps the same list object, replaces its contents and refreshes every row.
     */
    public void setData(List<PaiRecommendEntity.DataEntity.TopicsEntity> data) {
        topics.clear();
        topics.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (topics != null) {
            return topics.size();
        } else
            return 0;
    }

    public void setHideTopicText(boolean hide){
        // Does not notify the adapter, so rows already bound keep their look until they are bound
        // again, e.g. after the next setData.
        hideTopicText = hide;
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        SimpleDraweeView banner;
        TextView topicName;
        TextView num;
        View cover;

        public TopicViewHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            banner = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            topicName = (TextView) itemView.findViewById(R.id.tv_topic_name);
            num = (TextView) itemView.findViewById(R.id.tv_num);
            cover = itemView.findViewById(R.id.cover);
        }
    }

    private void loadBanner(SimpleDraweeView banner, String url) {

        GenericDraweeHierarchy hierarchy = banner.getHierarchy();
        // nextInt(7) gives indexes 0 to 6, so the drawables array needs at least seven entries;
        // the same drawable covers loading and failure.
        Drawable drawable = PlaceholderDrawables.drawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // Concatenating with "" turns a null URL into the text "null" before parsing.
        banner.setImageURI(Uri.parse("" + url));

    }
}
