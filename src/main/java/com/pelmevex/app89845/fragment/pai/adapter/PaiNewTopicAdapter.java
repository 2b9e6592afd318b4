/*
 * Feeds a RecyclerView with a list of topics followed by one footer row that shows a loading,
 * no-more or retry state. The list passed to the constructor is held by reference, and addTopics,
 * clearTopics and updateFollow change it in place before notifying. Tapping a topic row opens the
 * tag screen, and its follow button toggles follow through a network call. Tapping the footer's
 * retry text sends message 2 to the caller's Handler, and setFooterState decides which footer view
 * is visible.
 */
package com.pelmevex.app89845.fragment.pai.adapter;

import android.app.ProgressDialog;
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
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.Pai.PaiTagActivity;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.pai.PaiNewTopicEntity;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.List;
import java.util.Random;

public class PaiNewTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Placeholder colors for topic icons. onBindViewHolder picks one at random on each bind, so a
     * row's placeholder can change color when it is rebound.
     */
    private static final int[] colors = {R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4, R.color.color_5, R.color.color_6, R.color.color_7, R.color.color_8};


    private Handler handler;
    /**
     * Footer display state: 1 shows the progress bar, 2 the no-more text and 3 the retry text. It
     * starts at 1, so the footer first shows loading.
     */
    private int footerState = 1;
    /**
     * Created on the first follow tap and reused by every later one; the network callbacks dismiss
     * it.
     */
    private ProgressDialog progressDialog;

    public PaiNewTopicAdapter(Context context, List<PaiNewTopicEntity.DataEntity> topics, Handler handler) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.handler = handler;
        this.topics = topics;
    }

    private List<PaiNewTopicEntity.DataEntity> topics;


    @Override
    public int getItemViewType(int position) {
        // The last position always belongs to the footer, so with 5 topics position 5 is type 1
        // and positions 0 to 4 are type 0.
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still yields a count of 1.
        return topics.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes from getItemViewType for topic rows; any other type inflates the footer.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_pai_newtopic, parent, false);
            return new NewTopicViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).footerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            // Values other than 1, 2 or 3 change no visibility, leaving whatever the recycled
            // footer showed before.
            switch (footerState) {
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
                    // Message 2 is left for the Handler's owner to act on; the adapter does not
                    // change footerState here.
                    handler.sendEmptyMessage(2);
                }
            });
        } else if (holder instanceof NewTopicViewHolder) {
            // Any exception while binding a topic is printed, and the row is left as far as
            // binding got.
            try {
                final PaiNewTopicEntity.DataEntity topic = topics.get(position);
                ((NewTopicViewHolder) holder).name.setText("" + topic.getName());
                ((NewTopicViewHolder) holder).description.setText("" + topic.getNum_str());
                GenericDraweeHierarchy hierarchy = ((NewTopicViewHolder) holder).icon.getHierarchy();
                Random rd = new Random();
                // nextInt(7) returns 0 to 6, so the index always stays within colors.
                int index = rd.nextInt(7);
                hierarchy.setPlaceholderImage(colors[index]);
                ((NewTopicViewHolder) holder).icon.setImageURI(Uri.parse("" + topic.getIcon()));
                ((NewTopicViewHolder) holder).topicItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PaiTagActivity.class);
                        intent.putExtra("tag_id", "" + topic.getId());
                        intent.putExtra("pai_follow_topic", topic.getIs_follow());
                        intent.putExtra("pai_new_topic_item_position", position);
                        context.startActivity(intent);
                    }
                });
                // A follow flag of 1 shows the followed style; every other value shows the follow
                // style.
                if (topic.getIs_follow() == 1) {
                    ((NewTopicViewHolder) holder).followButton.setText("已关注");
                    ((NewTopicViewHolder) holder).followButton.setTextColor(context.getResources().getColor(R.color.color_999999_50));
                    ((NewTopicViewHolder) holder).followButton.setBackgroundResource(R.drawable.corner_999_50_hollow);
                } else {
                    ((NewTopicViewHolder) holder).followButton.setText("关注");
                    ((NewTopicViewHolder) holder).followButton.setTextColor(context.getResources().getColor(R.color.color_15bfff));
                    ((NewTopicViewHolder) holder).followButton.setBackgroundResource(R.drawable.corner_15b);
                }
                ((NewTopicViewHolder) holder).followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps rejected by ScreenUtil.isFastClick are dropped before any login
                        // check or request.
                        if (ScreenUtil.isFastClick())
                            return;
                        // A user who is not logged in is sent to the login screen, and no request
                        // is made.
                        if (!UserSession.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            return;
                        }
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(context);
                        }
                        progressDialog.setMessage("正在加载中");
                        progressDialog.show();
                        // The dialog stays up until followTopic's callback dismisses it on success
                        // or on error.
                        followTopic(topic.getId(), position);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the topic id through ForumApi3.fetchTopicDetail. When the reply's ret is 0, it flips
     * the follow flag of the topic at position and rebinds that row; position is the one captured
     * when the row was bound.
     */
    private void followTopic(int topicId, final int position) {
        new ForumApi3<>().fetchTopicDetail("" + topicId, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The response is cast to SimpleReplyEntity, so the callback must deliver that
                // type.
                handleResult((SimpleReplyEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                super.onError(request, e, id);
                // On failure only the dialog is closed; the follow flag and the button keep their
                // old state.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }


            public void handleResult(SimpleReplyEntity entity) {
                super.onSuccess(entity);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only a ret of 0 toggles the flag: a topic at 1 becomes 0, any other value
                // becomes 1, and notifyItemChanged then redraws the button.
                if (entity.getRet() == 0) {
                    if (topics.get(position).getIs_follow() == 1) {
                        topics.get(position).setIs_follow(0);
                    } else {
                        topics.get(position).setIs_follow(1);
                    }
                    PaiNewTopicAdapter.this.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Appends the new topics after the existing ones and notifies their range.
     */
    public void addTopics(List<PaiNewTopicEntity.DataEntity> topicList, int cur_page) {
        int start = this.topics.size();
        this.topics.addAll(topicList);
        // With 10 topics and 5 new ones, rows 10 to 14 are inserted and the footer moves from
        // position 10 to 15.
        notifyItemRangeInserted(start, topicList.size());
    }

    /**
     * Empties the shared list in place. The footer row remains, so the count drops to 1.
     */
    public void clearTopics() {
        this.topics.clear();
        notifyDataSetChanged();
    }

    /**
     * Sets the follow flag of an existing topic and rebinds only that row. position must be less
     * than the topic count, or topics.get throws.
     */
    public void updateFollow(int position, int ifFollow) {
        topics.get(position).setIs_follow(ifFollow);
        notifyItemChanged(position);
    }

    /**
     * Rebinds only the last position, which is the footer, so the new state shows without
     * redrawing the topics.
     */
    public void setFooterState(int state) {
        this.footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Holds the name, count text, icon, clickable row and follow button views of one topic row.
     */
    static class NewTopicViewHolder extends RecyclerView.ViewHolder {
        TextView name, description;
        SimpleDraweeView icon;
        RelativeLayout topicItem;
        TextView followButton;

        public NewTopicViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
            description = (TextView) view.findViewById(R.id.tv_description);
            icon = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView);
            topicItem = (RelativeLayout) view.findViewById(R.id.rel_item_topic);
            followButton = (TextView) view.findViewById(R.id.tv_follow);
        }
    }

    /**
     * Holds the views of the footer row, whose visibility onBindViewHolder switches by
     * footerState.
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
