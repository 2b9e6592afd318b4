/*
 * Renders a cell with an optional header, a clickable icon and an AutoTextView that receives one
 * inflated row per entity item. Each bind clears the cell's views list and builds every row again,
 * so row views are recreated on each bind and never reused. Clicks on the icon and on rows both go
 * through isDoubleClick, which shares one lastClickTime across all of this cell's listeners. Any
 * exception during binding is caught and printed, and the holder keeps whatever was set before the
 * failure.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowRollNoticeEntity;
import com.pelmevex.app89845.util.ArticleReadManager;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.wedgit.AutoTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * information flow
 * 资讯跑马灯
 */
public class InfoFlowRollNoticeAdapter extends InfoFlowCell {

    private Context context;
    private LayoutHelper layoutHelper;
    private LayoutInflater inflater;
    private InfoFlowRollNoticeEntity entity;
    /**
     * Owned by the cell and refilled on each bind; the same list object is passed to setViews
     * every time.
     */
    private List<View> views = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int pos) {
        bindHolder((RollNoticeViewHolder) holder, position, pos);
    }

    @Override
    public Object getData() {
        return getEntity();
    }

    public InfoFlowRollNoticeAdapter(Context context, InfoFlowRollNoticeEntity entity) {
        this.context = context;
        layoutHelper = new LinearLayoutHelper();
        this.entity = entity;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return 206;
    }


    public RollNoticeViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_roll_notice, parent, false);
        return new RollNoticeViewHolder(view);
    }

    public InfoFlowRollNoticeEntity getEntity() {
        return entity;
    }

    public void bindHolder(final RollNoticeViewHolder holder, final int position, final int pos) {
        try {

            // The icon is loaded only when it is non-empty; otherwise the image is cleared so a
            // recycled holder does not show an earlier image.
            if (!StringUtils.isEmpty(this.entity.getIcon())) {
                // Concatenating with an empty string passes the text "null" rather than null if
                // the icon were null.
                ImageUtils2.loadResizedImage(holder.image, "" + this.entity.getIcon(), 100, 50);
            } else {
                holder.image.setImageURI((Uri) null);
            }

            // The icon click passes 0 as the third argument of openDirect, where entries pass
            // their own need_login value.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap within 1000 ms of the previous tap on any of this cell's listeners is
                    // ignored.
                    if (!isDoubleClick())
                        ScreenUtil.openDirect(context, entity.getDirect(), 0);
                }
            });

            if (entity.getShow_title() == 1) {
                holder.topLayout.setVisibility(View.VISIBLE);
                holder.titleView.setText(entity.getTitle());
            } else
                holder.topLayout.setVisibility(View.GONE);

            // Cleared first so rows from earlier binds do not pile up in the list.
            views.clear();

            // getItems must not be null; a null list throws here and the catch below takes over,
            // so setViews is not called.
            List<InfoFlowRollNoticeEntity.DataEntity> list = entity.getItems();
            for (int i = 0; i < list.size(); i++) {
                // Inflated without a parent, so the row gets no layout params from a parent at
                // this point.
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_view, null);
                TextView textView = (TextView) linearLayout.findViewById(R.id.tv_title1);
                TextView tvSubscript = linearLayout.findViewById(R.id.tv_subscript);
                final InfoFlowRollNoticeEntity.DataEntity item = list.get(i);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isDoubleClick()) {
                            // The badge is cleared only when openDirect returns 0 and the
                            // subscript is 1; notifyItemChanged then rebinds the cell, which
                            // rebuilds every row from scratch.
                            if (ScreenUtil.openDirect(context, item.getDirect(), item.getNeed_login()) == 0) {
                                if (item.getSubscript() == 1) {
                                    item.setSubscript(0);
                                    ScreenUtil.markNewBadgeRead(item.getId());
                                    notifyItemChanged(position);
                                }
                            }
                            ArticleReadManager.getInstance().markRead(item.getId());
                        }

                    }
                });
                // 1 shows the label 最新 unless the id is already marked read, 2 shows 最热, and any
                // other value hides the label.
                int subscript = list.get(i).getSubscript();
                if (subscript == 1)//最新
                {
                    if (ScreenUtil.isNewBadgeRead(item.getId())) {
                        tvSubscript.setVisibility(View.GONE);
                    } else {
                        tvSubscript.setVisibility(View.VISIBLE);
                        tvSubscript.setText("最新");
                    }
                } else if (subscript == 2)//最热
                {
                    tvSubscript.setVisibility(View.VISIBLE);
                    tvSubscript.setText("最热");
                } else
                    tvSubscript.setVisibility(View.GONE);

                textView.setText(list.get(i).getTitle());
                views.add(linearLayout);
            }

            holder.contentView.setViews(views);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every listener of this cell and updated on each check, including ignored taps, so
     * tapping more often than once a second keeps being ignored.
     */
    long lastClickTime = 0;//双击判断

    /**
     * Returns true when 1000 ms or less have passed since the previous call. Example with taps at
     * 10000, 10500 and 11600 ms: 10000-0 is over 1000, so false; 10500-10000=500, so true;
     * 11600-10500=1100, so false.
     */
    public boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();//当前系统时间
        boolean isClick;//是否双击
        if (currentTime - lastClickTime > 1000) {
            isClick = false;
        } else {
            isClick = true;
        }
        lastClickTime = currentTime;
        return isClick;
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    /**
     * Only looks up the views; bindHolder sets all content and listeners.
     */
    static class RollNoticeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        AutoTextView contentView;
        SimpleDraweeView image;
        ConstraintLayout topLayout;
        TextView titleView;

        public RollNoticeViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            contentView = itemView.findViewById(R.id.tv_content);
            image = (SimpleDraweeView) itemView.findViewById(R.id.sdv_image_title);

            topLayout = itemView.findViewById(R.id.top);
            titleView = itemView.findViewById(R.id.tv_title);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
