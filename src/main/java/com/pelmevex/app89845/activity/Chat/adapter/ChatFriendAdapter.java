/*
 * Shows chat friends in a RecyclerView followed by one extra footer row whose look is set by a
 * load-state code. getItemCount adds one to the friend count, and getItemViewType uses that to
 * mark only the last position as the footer. onBindViewHolder fills friend rows from the list and
 * hands footer rows to updateFooter. The owner calls setFooterState to change the footer, which
 * rebinds just the last row, and a retry tap posts a message to the supplied Handler. Tapping a
 * friend opens a profile screen when the session is logged in, and the login screen otherwise.
 */
package com.pelmevex.app89845.activity.Chat.adapter;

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
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.entity.chat.ChatFriendEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ChatFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "e";
    Context context;
    /**
     * Held by reference, not copied, and there is no setter, so the owner changes this list itself
     * and must notify the adapter afterwards.
     */
    List<ChatFriendEntity.ChatFriendData> friends;
    /**
     * Receives the footer's retry message, whose what value is 1103.
     */
    Handler handler;

    private LayoutInflater inflater;
    // footer states: 1103 loading, 1104 load more, 1105 no more, 1106 retry
    private int footerState = 1103;

    public ChatFriendAdapter(Context context, List<ChatFriendEntity.ChatFriendData> friends, Handler handler) {
        this.context = context;
        this.friends = friends;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
    }

    // 1204: friend item, 1203: footer as the last item
    @Override
    public int getItemViewType(int position) {
        // getItemCount is friends.size() + 1, so with 3 friends positions 0 to 2 are friend rows
        // and 3 is the footer; with an empty list, position 0 is the footer alone.
        if (position < (getItemCount() - 1)) {
            return 1204;
        } else {
            return 1203;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type codes here must match those returned by getItemViewType.
        switch (viewType) {
            case 1203:
                return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
            case 1204:
                return new ChatFriendViewHolder(inflater.inflate(R.layout.item_chat_friend, parent, false));
            default:
                LogUtils.logError(TAG, "onCreateViewHolder,no such type");
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChatFriendViewHolder) {
            ChatFriendViewHolder chatFriendViewHolder = (ChatFriendViewHolder) holder;
            // Indexing by position is in range because only positions below friends.size() are
            // typed as friend rows.
            final ChatFriendEntity.ChatFriendData friend = friends.get(position);
            // Concatenating with "" turns a null icon into the text "null" instead of passing null
            // to the loader.
            ImageUtils.loadImage(context, chatFriendViewHolder.avatar,
                    "" + friend.getUser_icon());
            chatFriendViewHolder.nickname.setText(friend.getUser_name());
            chatFriendViewHolder.content.setText(friend.getContent());
            chatFriendViewHolder.time.setText(friend.getCreated_at());
            chatFriendViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception while checking the session or starting an activity is printed
                    // and swallowed, so a tap does not crash the list.
                    try {
                        if (UserSession.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(context, PersonHomeActivity.class);
                            // The id is sent as a string extra, together with a fixed enter_type
                            // value.
                            intent.putExtra("uid", String.valueOf(friend.getUser_id()));
                            intent.putExtra("enter_type", "enter_jiayou");
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            updateFooter(holder);
        }

    }

    @Override
    public int getItemCount() {
        // The extra one reserves the footer slot, so the count is never below 1.
        return friends.size() + 1;
    }

    private void updateFooter(RecyclerView.ViewHolder holder) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        // Each case sets all four footer views, so a recycled footer never keeps a view shown by
        // an earlier state; any other code leaves the views as they were.
        switch (footerState) {
            case 1103:
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.loadMoreText.setVisibility(View.GONE);
                footerViewHolder.noMoreText.setVisibility(View.GONE);
                footerViewHolder.retryText.setVisibility(View.GONE);
                break;
            case 1104:
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.loadMoreText.setVisibility(View.VISIBLE);
                footerViewHolder.noMoreText.setVisibility(View.GONE);
                footerViewHolder.retryText.setVisibility(View.GONE);
                break;
            case 1105:
                footerViewHolder.loadMoreText.setVisibility(View.GONE);
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.noMoreText.setVisibility(View.VISIBLE);
                footerViewHolder.retryText.setVisibility(View.GONE);
                break;
            case 1106:
                footerViewHolder.loadMoreText.setVisibility(View.GONE);
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.noMoreText.setVisibility(View.GONE);
                footerViewHolder.retryText.setVisibility(View.VISIBLE);
                // The listener is attached only in the retry state; once another state hides
                // retryText with GONE, it can no longer be tapped.
                footerViewHolder.retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only posts the message; footerState is not changed here, so the owner
                        // must call setFooterState to switch the footer to loading.
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
        }


    }

    /**
     * Any int is accepted; codes other than 1103 to 1106 leave the footer views unchanged on
     * rebind.
     */
    public void setFooterState(int state) {
        footerState = state;
        // Rebinds only the footer row, not the friend rows.
        notifyItemChanged(getItemCount() - 1);
    }

    class ChatFriendViewHolder extends RecyclerView.ViewHolder {
        /**
         * The whole item view, used as the click target for opening the friend.
         */
        View rootView;
        SimpleDraweeView avatar;
        TextView nickname;
        TextView content;
        TextView time;

        public ChatFriendViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatar = (SimpleDraweeView) itemView
                    .findViewById(R.id.smv_header);
            nickname = (TextView) itemView
                    .findViewById(R.id.tv_name);
            content = (TextView) itemView
                    .findViewById(R.id.tv_content);
            time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView noMoreText;
        TextView retryText;
        TextView loadMoreText;
        LinearLayout footerLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }
}
