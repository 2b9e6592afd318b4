/*
 * Lists forum notification messages followed by one footer row for paging. Each row shows the
 * friend's avatar (tapping it opens their home page), an optional post title, the friend's name,
 * an optional replier, the time, and either a like icon or formatted reply content, chosen by
 * belong_type. Tapping the row starts the Intent built by openIntent, which subclasses may
 * override. The footer stays hidden until the owner calls setFooterState. Tapping retry posts
 * message 1 to the owner's Handler, and the owner loads data through addItems and clearItems.
 */
package com.pelmevex.app89845.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.PostActivity;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.entity.my.TipMessageEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.TextUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ForumMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The field is protected so that subclasses overriding openIntent can build Intents with it.
     */
    protected Context context;
    private Handler handler;
    private LayoutInflater inflater;
    // 1: loading, 2: no more data, 3: load failed, anything else hides the footer
    private int footerState = -1;
    private List<TipMessageEntity> items;

    public ForumMessageAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_forum_message_detail, parent, false);
            return new MessageHolder(view);
        }else if(viewType == 1){
            View view = inflater.inflate(R.layout.item_footer, parent,false);
            return new FooterHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageHolder) {
            MessageHolder messageHolder = (MessageHolder) holder;
            // Message rows use positions 0 to items.size() - 1, because the footer always comes
            // last.
            final TipMessageEntity message = items.get(position);
            ImageUtils.loadImage(context, messageHolder.headImage, message.getFriend_icon());

            // The listener is reset on every bind so the captured message matches the row's
            // current data.
            messageHolder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", "" + message.getFriend_id());
                    context.startActivity(intent);
                }
            });
            String postTitle = message.getTitle();
            // An empty title hides the view entirely instead of leaving a blank line.
            if(StringUtils.isEmpty(postTitle)){
                messageHolder.forumTitleText.setVisibility(View.GONE);
            }else{
                messageHolder.forumTitleText.setVisibility(View.VISIBLE);
                messageHolder.forumTitleText.setText(postTitle);
            }

            messageHolder.replyAuthorText.setText("" + message.getFriend_name());

            String replyer = message.getReply_username();
            // The reply label and the replier name are shown or hidden together, so neither
            // appears alone.
            if(StringUtils.isEmpty(replyer)){
                messageHolder.replyText.setVisibility(View.GONE);
                messageHolder.replyerText.setVisibility(View.GONE);
            }else {
                messageHolder.replyerText.setText(replyer);
                messageHolder.replyerText.setVisibility(View.VISIBLE);
                messageHolder.replyText.setVisibility(View.VISIBLE);
            }

            messageHolder.replyTimeText.setText(""+message.getTime());


            // belong_type is compared as a string. "0" or "2" shows the like icon and hides the
            // content; any other value, including null (the literal's equals returns false), shows
            // the formatted content.
            if("0".equals(message.getBelong_type()) || "2".equals(message.getBelong_type())){
                messageHolder.likeImage.setVisibility(View.VISIBLE);
                messageHolder.replyContentText.setVisibility(View.GONE);
            }else{
                messageHolder.likeImage.setVisibility(View.GONE);
                messageHolder.replyContentText.setVisibility(View.VISIBLE);
                // formatContent receives the TextView itself as well as the text it will display.
                messageHolder.replyContentText.setText(TextUtil.formatContent(context, messageHolder.replyContentText, ""+message.getContent()));
            }

            messageHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // openIntent is called at click time, so a subclass override decides which
                    // page opens.
                    context.startActivity(openIntent(message));
                }
            });
        }else if(holder instanceof FooterHolder){
            FooterHolder footerHolder = (FooterHolder)holder;
            // Visibility is reset first because a recycled footer may have been hidden by the
            // default branch of an earlier bind.
            footerHolder.rootView.setVisibility(View.VISIBLE);
            switch (footerState) {
                case 1:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.againText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.againText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.againText.setVisibility(View.VISIBLE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;
                default:
                    footerHolder.rootView.setVisibility(View.GONE);
                    break;
            }
            footerHolder.againText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Handler's owner is expected to reload the data and then call
                    // setFooterState.
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 2 items the count is 3, so position 2 is the footer and positions 0
        // and 1 are messages.
        if((position + 1) == getItemCount()){
            return 1;
        }else{
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    public void setFooterState(int state){
        this.footerState = state;
        // Rebinds every row, including the footer, with the new state.
        notifyDataSetChanged();
    }

    /** 点击消息打开的页面：所属的帖子。 */
    protected Intent openIntent(TipMessageEntity message) {
        // belong_id is passed under the key "tid". Subclasses override this method to send the
        // user elsewhere.
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("tid",message.getBelong_id());
        return intent;
    }

    public void addItems(List<TipMessageEntity> items){
        // New items are appended after the current ones, with no duplicate check.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public TipMessageEntity getFirstItem(){
        // ArrayList.get(0) throws IndexOutOfBoundsException when the list is empty, so callers
        // must first make sure there is at least one item.
        return items.get(0);
    }

    public void clearItems(){
        // The footer row remains after clearing, because the count is items.size() + 1.
        items.clear();
        notifyDataSetChanged();
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {

        View rootView;
        SimpleDraweeView headImage;
        TextView replyAuthorText;
        TextView replyText;
        TextView replyerText;
        TextView replyContentText;
        TextView replyTimeText;
        TextView forumTitleText;
        ImageView likeImage;
        public MessageHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.friend_head);
            replyAuthorText = (TextView) itemView.findViewById(R.id.tv_reply_author);
            replyText = (TextView) itemView.findViewById(R.id.tv_reply);
            replyerText = (TextView) itemView.findViewById(R.id.tv_replyer);
            replyContentText = (TextView) itemView.findViewById(R.id.tv_reply_content);
            replyTimeText = (TextView) itemView.findViewById(R.id.tv_reply_time);
            forumTitleText = (TextView) itemView.findViewById(R.id.tv_forum_title);
            likeImage = (ImageView) itemView.findViewById(R.id.img__like);
        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder{
        View rootView;
        ProgressBar progressBar;
        TextView noMoreText;
        TextView againText;
        public FooterHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            againText = (TextView) itemView.findViewById(R.id.tv_footer_again);
        }
    }
}
