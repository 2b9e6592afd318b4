/*
 * Feeds a RecyclerView with sticky section headers, listing topics of type 1 (created) and all
 * other types (followed), followed by one footer row. getHeaderId groups rows by topic type, so
 * the sticky-headers library draws one header per run of equal types. It gives the footer the id
 * 1000, and that header binds hidden. Item rows open PaiTagActivity with the topic's id and name;
 * followed rows also pass a flag and their position. The footer shows loading, no-more or retry
 * according to mode, and a retry tap sends message 1 to the owner's Handler.
 */
package com.pelmevex.app89845.activity.Pai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import com.pelmevex.app89845.entity.pai.PaiMyTopicActivityEntity;
import com.pelmevex.app89845.entity.pai.PaiMyTopicActivity_AdapterEntity;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.ScreenUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class PaiMyTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter {
    private LayoutInflater inflater;
    private Context context;
    private Handler handler;
    private List<PaiMyTopicActivity_AdapterEntity> topics;
    /**
     * Footer state: 1 loading (the default), 2 no more, 3 retry; setMode redraws the footer after
     * changing it.
     */
    private int mode = 1;

    public PaiMyTopicAdapter(Context context, List<PaiMyTopicActivity_AdapterEntity> topics, Handler handler) {
        super();
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.handler = handler;
        this.topics = topics;
    }



    @Override
    public long getHeaderId(int position) {
        long result=2;
        try {
            if(topics!=null&&!topics.isEmpty()&&position<topics.size()){
                result=topics.get(position).getType();
            }
            if(topics!=null&&!topics.isEmpty()&&position==topics.size()){
                result=1000;
            }
        }catch (Exception e){
            e.printStackTrace();
            return 2;
        }

        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pai_mytopic_head, parent, false);
        return new HeadViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Types 1 and 2 show both containers with the created or followed section title, and any
        // other type hides the root; for the footer position all three header views are hidden.
        HeadViewHolder hv = (HeadViewHolder) holder;
        if(topics!=null&&!topics.isEmpty()&&position<topics.size()){
            switch (topics.get(position).getType()) {
            case 1:
                hv.root.setVisibility(View.VISIBLE);
                hv.header.setVisibility(View.VISIBLE);
                hv.title.setText("我创建的" + ScreenUtil.getString(R.string.topic_name));
                break;
            case 2:
                hv.root.setVisibility(View.VISIBLE);
                hv.header.setVisibility(View.VISIBLE);
                hv.title.setText("我关注的" + ScreenUtil.getString(R.string.topic_name));
                break;
            default:
                hv.root.setVisibility(View.GONE);
                break;
            }
        }
        if(topics!=null&&!topics.isEmpty()&&position==topics.size()){
            hv.root.setVisibility(View.GONE);
            hv.title.setVisibility(View.GONE);
            hv.header.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the topic count, to make room for the footer row, so this requires a
        // non-null list.
        return topics.size() + 1;
    }

    public void clear(){
        this.topics.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        //最后一个是加载view
        if (position + 1 == getItemCount()) {
            return 2;
        } else {
            // Created topics (type 1) use view type 0, every other type uses view type 1, and the
            // footer uses 2.
            if (topics.get(position).getType()==1){
                return 0;
            }else{
                return 1;
            }
        }



    }

    /**
     * Created topics are appended first, then followed ones, always at the end of the list; start
     * is used only for the notice at start - 1. For the notice to match, start must equal the old
     * size plus one. Example: with 3 existing topics, 2 created and 1 followed added, the range is
     * reported at 3 with count 3 when start is 4.
     */
    public void addTopics(List<PaiMyTopicActivityEntity.DataEntity.MyCreatedTopicsEntity> ctopics, List<PaiMyTopicActivityEntity.DataEntity.MyFollowedTopicsEntity> ftopics, int start) {
        int before = this.topics.size();
        if(ctopics!=null&&!ctopics.isEmpty()){
            this.topics.addAll(ctopics);
        }
        if(ftopics!=null&&!ftopics.isEmpty()){
            this.topics.addAll(ftopics);
        }

        notifyItemRangeInserted(start - 1, this.topics.size() - before);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type picks the layout: 0 created topic, 1 followed topic, anything else the
        // footer.
        if (viewType == 0) {
            View v = inflater.inflate(R.layout.item_pai_mytopic_my, parent, false);
            return new MyTopicViewHolder(v);
        }else if(viewType==1) {
            View v = inflater.inflate(R.layout.item_pai_mytopic_follow, parent, false);
            return new FollowTopicViewHolder(v);
        }else{
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new TopicFooterViewHolder(view);
        }
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Icon, count text and name are concatenated with "", so a null value shows as the text
        // "null" instead of throwing; icons load resized to 100 x 100.
        if (holder instanceof MyTopicViewHolder) {
            MyTopicViewHolder vh = (MyTopicViewHolder) holder;
            final PaiMyTopicActivity_AdapterEntity topic = topics.get(position);
            ImageUtils2.loadResizedImage(vh.avatar, topic.getIcon() + "", 100, 100);
            vh.description.setText(topic.getNum_str() + "");
            vh.name.setText(topic.getName() + "");
            vh.container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Created topics pass their id and name to PaiTagActivity as string extras.
                    Intent intent=new Intent(context, PaiTagActivity.class);
                    intent.putExtra("tag_id",topic.getId()+"");
                    intent.putExtra("tag_name",topic.getName()+"");
                    context.startActivity(intent);
                }
            });
        }else if(holder instanceof FollowTopicViewHolder){
            FollowTopicViewHolder vh = (FollowTopicViewHolder) holder;
            final PaiMyTopicActivity_AdapterEntity topic = topics.get(position);
            ImageUtils2.loadResizedImage(vh.avatar, topic.getIcon() + "", 100, 100);
            vh.description.setText(topic.getNum_str() + "");
            vh.name.setText(topic.getName() + "");
            vh.container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, PaiTagActivity.class);
                    intent.putExtra("tag_id",topic.getId()+"");
                    intent.putExtra("tag_name",topic.getName()+"");
                    // Followed topics also pass a follow flag of 1 and the position captured when
                    // this row was bound.
                    intent.putExtra("pai_follow_topic",1);
                    intent.putExtra("pai_follo_topic_item_position",position);
                    context.startActivity(intent);
                }
            });

        } else if (holder instanceof TopicFooterViewHolder) {
            TopicFooterViewHolder vh = (TopicFooterViewHolder) holder;
            // A mode outside 1 to 3 leaves the footer's visibilities from its previous binding.
            switch (mode) {
                case 1:
                    vh.progressBar.setVisibility(View.VISIBLE);
                    vh.retryView.setVisibility(View.GONE);
                    vh.noMoreView.setVisibility(View.GONE);
                    //加载中
                    break;
                case 2:
                    vh.progressBar.setVisibility(View.GONE);
                    vh.retryView.setVisibility(View.GONE);
                    vh.noMoreView.setVisibility(View.VISIBLE);
                    //没有更多
                    break;
                case 3:
                    vh.progressBar.setVisibility(View.GONE);
                    vh.retryView.setVisibility(View.VISIBLE);
                    vh.noMoreView.setVisibility(View.GONE);
                    //显示重试
                    break;
            }
            vh.retryView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The adapter only signals the retry tap; message 1 is handled by the
                    // handler's owner.
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    public void removeItem(int position) {
        // The position must be a topic index, since the footer position makes remove throw; every
        // row is then refreshed.
        topics.remove(position);
        notifyDataSetChanged();
    }



    /**
     * Row views for a created topic: icon, name, count text and the clickable container.
     */
    static class MyTopicViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatar;
        TextView name;
        TextView description;
        RelativeLayout container;

        public MyTopicViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            description = (TextView) itemView.findViewById(R.id.tv_description);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            container = (RelativeLayout) itemView.findViewById(R.id.rel_item_topic);
        }
    }

    /**
     * Same view set as MyTopicViewHolder, looked up by the same ids in the followed-topic layout.
     */
    static class FollowTopicViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        TextView description;
        RelativeLayout container;

        public FollowTopicViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            description = (TextView) itemView.findViewById(R.id.tv_description);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            container = (RelativeLayout) itemView.findViewById(R.id.rel_item_topic);
        }
    }

    /**
     * Footer views whose visibility onBindViewHolder switches by mode.
     */
    static class TopicFooterViewHolder extends RecyclerView.ViewHolder {
        TextView noMoreView;
        TextView retryView;
        ProgressBar progressBar;
        LinearLayout footerLayout;

        public TopicFooterViewHolder(View view) {
            super(view);
            noMoreView = (TextView) view.findViewById(R.id.tv_footer_nomore);
            retryView = (TextView) view.findViewById(R.id.tv_footer_again);
            progressBar = (ProgressBar) view.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) view.findViewById(R.id.ll_footer);
        }
    }

    /**
     * Sticky header views: the title text, the outer root and the inner header container.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout root;
        LinearLayout header;

        public HeadViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_head);
            root = (LinearLayout) view.findViewById(R.id.ll_root);
            header = (LinearLayout) view.findViewById(R.id.ll_header);
        }
    }

    /**
     * The footer index equals the item count minus one, the position passed to notifyItemChanged() here.
     */
    public void setMode(int mode) {
        // Stored before notifying, so the footer's rebinding reads the new value.
        this.mode = mode;
        notifyItemChanged(getItemCount() - 1);
    }



}
