/*
 * Renders a cell with an optional header and up to three picture-and-text entries taken from the
 * entity's items, in one of two layouts chosen by the entity's style. Style 1 gives the left
 * layout and view type 1015; any other style gives the right layout and 1016, so the view type and
 * the inflated layout always match. Tapping an entry opens its direct target and marks it as read.
 * If the target was opened and the entry carries the new badge, the badge read mark is stored and
 * the list rebinds this position to redraw it. Badge visibility is decided at bind time from the
 * item's subscript and that stored read mark.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPictureMixEntity;
import com.pelmevex.app89845.util.ArticleReadManager;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.ScreenUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * information flow
 * 图文混排（三组）
 */
public class InfoFlowPictureMixAdapter extends InfoFlowCell {

    private Context context;
    /**
     * Created once per cell and returned on each onCreateLayoutHelper call.
     */
    private LayoutHelper layoutHelper;
    /**
     * Set to 1 in the constructor, so the cell always reports a single row.
     */
    private int itemCount = 0;
    private LayoutInflater inflater;
    private InfoFlowPictureMixEntity entity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int pos) {
        bindHolder((PictureMixViewHolder) holder, position, pos);
    }

    @Override
    public Object getData() {
        return getEntity();
    }

    public InfoFlowPictureMixAdapter(Context context, InfoFlowPictureMixEntity entity) {
        this.context = context;
        layoutHelper = new LinearLayoutHelper();
        itemCount = 1;
        this.entity = entity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Must use the same style test as createHolder, or a holder with the wrong layout could be
        // bound for this type.
        if (entity.getStyle() == 1)
            return 1015;
        else
            return 1016;
    }

    public PictureMixViewHolder createHolder(ViewGroup parent, int viewType) {
        // Same test as getItemViewType, so a holder created for 1015 always carries the left
        // layout and one for 1016 the right.
        if (entity.getStyle() == 1) {
            View view = inflater.inflate(R.layout.item_picture_mix_left, parent, false);
            return new PictureMixViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_picture_mix_right, parent, false);
            return new PictureMixViewHolder(view);
        }
    }

    public InfoFlowPictureMixEntity getEntity() {
        return entity;
    }

    public void bindHolder(PictureMixViewHolder holder, int position, int pos) {
        if (entity != null) {
            if (entity.getShow_title() == 1) {
                holder.topLayout.setVisibility(View.VISIBLE);
                holder.topLine.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
                holder.titleView.setText(entity.getTitle());

                // The arrow and header click are enabled only when a direct target exists;
                // otherwise the listener is cleared so a recycled header does not keep an earlier
                // cell's action.
                if (!TextUtils.isEmpty(entity.getDirect())) {
                    holder.rightImage.setVisibility(View.VISIBLE);
                    holder.topLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ScreenUtil.openDirect(context, entity.getDirect(), entity.getNeed_login());

                        }
                    });
                } else {
                    holder.rightImage.setVisibility(View.GONE);
                    holder.topLayout.setOnClickListener(null);
                }


            } else {
                holder.topLayout.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.topLine.setVisibility(View.GONE);
            }
            List<InfoFlowPictureMixEntity.ItemsBean> itemsBeanList = entity.getItems();
            if (itemsBeanList != null) {
                // Stops at index 2 because each holder array has exactly three slots. Example: 5
                // items bind slots 0, 1, 2; 2 items bind slots 0 and 1, and slot 2 keeps whatever
                // an earlier bind set.
                for (int i = 0; i < itemsBeanList.size() && i <= 2; i++) {
                    final InfoFlowPictureMixEntity.ItemsBean itemsBean = itemsBeanList.get(i);
                    holder.titleViews[i].setText(itemsBean.getTitle());
                    holder.descViews[i].setText(itemsBean.getDesc());
                    // Concatenating with an empty string turns a null icon into the text "null"
                    // instead of passing null.
                    ImageUtils2.loadResizedImage(holder.imageViews[i], "" + itemsBean.getIcon(), 200, 200);

                    holder.goodsLayouts[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A rejected fast click returns before anything else, so it neither
                            // opens the target nor marks the item read.
                            if (ScreenUtil.isFastClick())
                                return;
                            // The badge is cleared only when openDirect returns 0 and the
                            // subscript is 1. The read mark is stored and the local subscript
                            // reset to 0 before notifyItemChanged, so the rebind hides the badge.
                            if (ScreenUtil.openDirect(context, itemsBean.getDirect(), itemsBean.getNeed_login()) == 0) {
                                if (itemsBean.getSubscript() == 1) {
                                    ScreenUtil.markNewBadgeRead(itemsBean.getId());
                                    itemsBean.setSubscript(0);
                                    // position is the value that was passed to the bindHolder call
                                    // that created this listener.
                                    notifyItemChanged(position);
                                }
                            }
                            // Runs after every click that passed the fast-click check, whatever
                            // openDirect returned.
                            ArticleReadManager.getInstance().markRead(itemsBean.getId());
                        }
                    });
                    // Subscript 1 shows the new image unless the id is already marked read, 2
                    // shows the hot image, and any other value hides both. Each branch sets both
                    // views, so a recycled slot does not keep a badge from a previous item.
                    if (itemsBean.getSubscript() == 1) {//最新
                        if (ScreenUtil.isNewBadgeRead(itemsBean.getId())) {
                            holder.subscriptViews[i].setVisibility(View.GONE);
                            holder.hotViews[i].setVisibility(View.GONE);
                        } else {
                            holder.subscriptViews[i].setVisibility(View.VISIBLE);
                            holder.hotViews[i].setVisibility(View.GONE);
                            holder.subscriptViews[i].setImageResource(R.mipmap.icon_new_pic);
                        }
                    } else if (itemsBean.getSubscript() == 2) {//热点
                        holder.subscriptViews[i].setVisibility(View.GONE);
                        holder.hotViews[i].setVisibility(View.VISIBLE);
                        holder.hotViews[i].setImageResource(R.mipmap.icon_hot_pic);
                    } else {
                        holder.subscriptViews[i].setVisibility(View.GONE);
                        holder.hotViews[i].setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }


    /**
     * Keeps the views of each entry in parallel arrays indexed 0 to 2, filled from the ids that
     * end in 1, 2 and 3.
     */
    static class PictureMixViewHolder extends RecyclerView.ViewHolder {
        TextView titleViews[] = new TextView[3];
        TextView descViews[] = new TextView[3];
        SimpleDraweeView imageViews[] = new SimpleDraweeView[3];
        ConstraintLayout goodsLayouts[] = new ConstraintLayout[3];
        ImageView subscriptViews[] = new ImageView[3];
        ImageView hotViews[] = new ImageView[3];

        ConstraintLayout topLayout;
        TextView titleView;
        ImageView rightImage;
        View line;
        View topLine;

        public PictureMixViewHolder(View itemView) {
            super(itemView);
            topLayout = itemView.findViewById(R.id.top);
            titleView = itemView.findViewById(R.id.tv_title);
            rightImage = itemView.findViewById(R.id.iv_right);
            line = itemView.findViewById(R.id.line);
            topLine = itemView.findViewById(R.id.view_top);

            titleViews[0] = (TextView) itemView.findViewById(R.id.tv_title1);
            descViews[0] = (TextView) itemView.findViewById(R.id.tv_desc1);
            imageViews[0] = (SimpleDraweeView) itemView.findViewById(R.id.smv_image1);
            goodsLayouts[0] = itemView.findViewById(R.id.cl_goods1);
            subscriptViews[0] = itemView.findViewById(R.id.iv_subscript1);
            // The hot badge for slot 0 comes from iv_subscript11; slots 1 and 2 use iv_subscript12
            // and iv_subscript13.
            hotViews[0] = itemView.findViewById(R.id.iv_subscript11);

            titleViews[1] = (TextView) itemView.findViewById(R.id.tv_title2);
            descViews[1] = (TextView) itemView.findViewById(R.id.tv_desc2);
            imageViews[1] = (SimpleDraweeView) itemView.findViewById(R.id.smv_image2);
            goodsLayouts[1] = itemView.findViewById(R.id.cl_goods2);
            subscriptViews[1] = itemView.findViewById(R.id.iv_subscript2);
            hotViews[1] = itemView.findViewById(R.id.iv_subscript12);

            titleViews[2] = (TextView) itemView.findViewById(R.id.tv_title3);
            descViews[2] = (TextView) itemView.findViewById(R.id.tv_desc3);
            imageViews[2] = (SimpleDraweeView) itemView.findViewById(R.id.smv_image3);
            goodsLayouts[2] = itemView.findViewById(R.id.cl_goods3);
            subscriptViews[2] = itemView.findViewById(R.id.iv_subscript3);
            hotViews[2] = itemView.findViewById(R.id.iv_subscript13);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
