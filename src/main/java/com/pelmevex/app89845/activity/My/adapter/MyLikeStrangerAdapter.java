/*
 * Shows the likers in the list it was given, followed by one footer row. A row tap opens that
 * liker's home page with the id as a String extra. The footer's children follow footerState. A
 * retry tap switches the footer to loading and asks the screen's handler to load again.
 * setFooterState redraws only the last row.
 */
package com.pelmevex.app89845.activity.My.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.entity.my.MyLikeEntity;
import com.pelmevex.app89845.util.ImageUtils;

import java.util.List;

/**
 * The strangers who liked a user, one row each (a tap opens the liker's home page), and a footer
 * row after them in one of the states 1103 loading, 1104 more, 1105 no more, 1106 failed (a tap
 * on it asks the screen's handler for the page again with 1103).
 */
public class MyLikeStrangerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the same values GiftDetailAdapter uses for its bill rows (1204) and footer (1203).
     */
    private static final int TYPE_ITEM = 1204;
    private static final int TYPE_FOOTER = 1203;

    private final Context context;
    /**
     * Kept as given, not copied, so the row count and contents follow whatever the caller puts in
     * this list.
     */
    private final List<MyLikeEntity.MyLikeData> likers;
    private final Handler handler;
    private int footerState = 1104;

    public MyLikeStrangerAdapter(Context context, List<MyLikeEntity.MyLikeData> likers, Handler handler) {
        this.context = context;
        this.likers = likers;
        this.handler = handler;
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer is always the last position; with 3 likers that is position 3.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return likers.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // position + 1 equals the count only for the last row; with an empty list, position 0 is
        // the footer.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.item_footer : R.layout.item_my_like_stranger;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == TYPE_FOOTER) {
            view.findViewById(R.id.pro_footer).setVisibility(footerState == 1103 ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_footer_loadmore).setVisibility(footerState == 1104 ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_footer_nomore).setVisibility(footerState == 1105 ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_footer_again).setVisibility(footerState == 1106 ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_footer_again).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer shows the loading state before the handler is messaged, so the
                    // spinner appears at once and the handler then does the load.
                    setFooterState(1103);
                    handler.sendEmptyMessage(1103);
                }
            });
            return;
        }
        // Only non-footer positions reach here, and all of them are below likers.size().
        final MyLikeEntity.MyLikeData liker = likers.get(position);
        // Appending to "" means Uri.parse always gets a string, which is "null" when there is no
        // avatar.
        ImageUtils.setImage((SimpleDraweeView) view.findViewById(R.id.smv_avatar), Uri.parse("" + liker.getAvatar()));
        ((TextView) view.findViewById(R.id.tv_name)).setText(liker.getUser_name());
        ((TextView) view.findViewById(R.id.tv_age)).setText(liker.getAge() + "丨" + liker.getHeight());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                // The id is turned into a String by appending "", so it is put as a String extra,
                // not an int.
                intent.putExtra("uid", liker.getUser_id() + "");
                context.startActivity(intent);
            }
        });
    }
}
