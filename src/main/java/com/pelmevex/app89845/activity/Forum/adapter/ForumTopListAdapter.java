/*
 * Lists a forum's pinned threads and can add a last row that expands or collapses the list.
 * addTopped appends items, stores a display limit and sets itemCount. expand and collapse change
 * itemCount and the expanded flag, then redraw. getItemViewType treats the last row as the toggle
 * only when there are more items than the limit. Tapping a title opens that thread by its tid.
 */
package com.pelmevex.app89845.activity.Forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.PostActivity;
import com.pelmevex.app89845.entity.forum.ForumListActivityEntity;
import com.pelmevex.app89845.util.ImageUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ForumTopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<ForumListActivityEntity.DataEntity.Topped> items;
    /**
     * The number of rows the RecyclerView sees. Only addTopped, expand and collapse set it; it is
     * not recomputed from items on each call.
     */
    private int itemCount = 0;
    /**
     * Chooses the toggle row's label and arrow, and whether a tap on that row calls collapse or
     * expand.
     */
    private boolean expanded = false;
    /**
     * How many pinned threads are shown while the list is collapsed.
     */
    private int showLimit;
    private Context context;

    public ForumTopListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<ForumListActivityEntity.DataEntity.Topped>();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a thread title row and type 0 is the toggle row, matching getItemViewType.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_forumlist_top_detail, parent, false);
            return new TopViewHolder(view);
        } else if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_more_top_item, parent, false);
            return new MoreViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Title rows always sit below items.size(): collapsed they are 0 to showLimit - 1, and
        // expanded they are 0 to items.size() - 1.
        if (holder instanceof TopViewHolder) {
            TopViewHolder viewHolder = (TopViewHolder) holder;
            viewHolder.titleText.setText(items.get(position).getSubject() + "");
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PostActivity.class);
                    // The position captured at bind time picks the thread whose tid is passed to
                    // PostActivity.
                    intent.putExtra("tid", items.get(position).getTid() + "");
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof MoreViewHolder) {
            MoreViewHolder moreHolder = (MoreViewHolder) holder;
            // The toggle row is filled only when there are more items than the limit; otherwise
            // its view is hidden.
            if (items.size() > showLimit) {
                String base = "res://" + context.getPackageName() + "/";
                String url;
                if (expanded) {
                    moreHolder.moreText.setText(context.getString(R.string.plate_collapse));
                    url = base + "2131493294";
                } else {
                    moreHolder.moreText.setText(context.getString(R.string.plate_expand));
                    url = base + "2131493316";
                }
                // The arrow image is requested resized to 50 by 50.
                ImageUtils2.loadResizedImage(moreHolder.arrowIcon, url, 50, 50);
                moreHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (expanded) {
                            collapse();
                        } else {
                            expand();
                        }
                    }
                });
            } else {
                moreHolder.rootView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * With 5 items and a limit of 3, the collapsed rows are titles 0 to 2 with the toggle at 3;
     * expanded, they are titles 0 to 4 with the toggle at 5.
     */
    @Override
    public int getItemViewType(int position) {
        // the last row is the expand/collapse row when there are more items than the limit
        if (items.size() > showLimit && position + 1 == getItemCount()) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * New items are added to any already held, and the limit is replaced. For example, 5 items
     * with a limit of 3 give itemCount 4; 2 items with a limit of 3 give 2 and no toggle; an empty
     * list gives 0.
     */
    public void addTopped(List<ForumListActivityEntity.DataEntity.Topped> topItems,int limit) {
        items.addAll(topItems);
        showLimit = limit;
        if (items.size() == 0) {
            itemCount = 0;
        } else if (items.size() > showLimit) {
            itemCount = showLimit + 1;
        } else {
            itemCount = items.size();
        }
        notifyDataSetChanged();
    }

    /**
     * Shows every item plus the toggle row, so 5 items give an itemCount of 6.
     */
    public void expand() {
        itemCount = items.size() + 1;
        expanded = true;
        notifyDataSetChanged();
    }

    /**
     * Returns to showLimit titles plus the toggle, so a limit of 3 gives 4 rows.
     */
    public void collapse() {
        itemCount = showLimit + 1;
        expanded = false;
        notifyDataSetChanged();
    }

    public class TopViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleText;

        public TopViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.tv_top_title);
        }
    }

    public class MoreViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView moreText;
        SimpleDraweeView arrowIcon;

        public MoreViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            moreText = (TextView) itemView.findViewById(R.id.tv_view_more);
            arrowIcon = (SimpleDraweeView) itemView.findViewById(R.id.img_down);
        }
    }
}
