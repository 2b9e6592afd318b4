/*
 * Feeds a RecyclerView with picture tiles, each with an image, a title, a colored cover and an
 * optional badge. setData replaces the items and sets a hideContent mode, in which titles and
 * covers are cleared and images get a single color resource as placeholder instead of a drawable
 * picked by position. A badge marks new items until read and hot items always. Tapping a tile
 * opens its direct target, clears the new badge when the jump returns 0, and records the item as
 * read.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPictureSlipEntity;
import com.pelmevex.app89845.util.ArticleReadManager;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.PlaceholderDrawables;
import com.pelmevex.app89845.util.ScreenUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PictureSlipAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<InfoFlowPictureSlipEntity.ItemsBean> items;
    private LayoutInflater inflater;
    /**
     * Applies to every item and changes only through setData, which sets it before the refresh
     * that rebinds the rows.
     */
    private boolean hideContent = false;

    public PictureSlipAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureSlipHolder(inflater.inflate(R.layout.item_picture_slip_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PictureSlipHolder pictureSlipHolder = (PictureSlipHolder) holder;
        final InfoFlowPictureSlipEntity.ItemsBean item = items.get(position);
        if (hideContent) {
            pictureSlipHolder.cover.setVisibility(View.GONE);
            pictureSlipHolder.title.setText("");
        } else {
            pictureSlipHolder.cover.setVisibility(View.VISIBLE);
            // Cover backgrounds cycle by position: if the array held four entries, tile 5 would
            // use entry 1.
            pictureSlipHolder.cover.setBackgroundResource(PlaceholderDrawables.backgrounds[position % PlaceholderDrawables.backgrounds.length]);
            pictureSlipHolder.title.setText(item.getTitle());
        }
        loadImage(pictureSlipHolder.icon, item.getIcon(), position);
        // Subscript 1 shows the newest badge (最新) unless ScreenUtil already has the id marked
        // read, 2 shows the hottest badge (最热), and any other value hides it.
        if (item.getSubscript() == 1) {
            if (ScreenUtil.isRead(item.getId())) {
                pictureSlipHolder.subscript.setVisibility(View.GONE);
            } else {
                pictureSlipHolder.subscript.setVisibility(View.VISIBLE);
                pictureSlipHolder.subscript.setText("最新");
            }
        } else if (item.getSubscript() == 2) {
            pictureSlipHolder.subscript.setVisibility(View.VISIBLE);
            pictureSlipHolder.subscript.setText("最热");
        } else {
            pictureSlipHolder.subscript.setVisibility(View.GONE);
        }
        pictureSlipHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ScreenUtil.isFastClick())
                    return;
                // The new badge is cleared only when jumpTo returns 0 and the item still has
                // subscript 1; setting the item's subscript to 0 and rebinding this position hides
                // the badge at once.
                int code = ScreenUtil.jumpTo(context, item.getDirect(), item.getNeed_login());
                if(code == 0 && item.getSubscript() == 1){
                    ScreenUtil.markRead(item.getId());
                    item.setSubscript(0);
                    PictureSlipAdapter.this.notifyItemChanged(position);
                }
                // ArticleReadManager records the read for every tap that passes the fast-click
                // check, whatever jumpTo returned.
                ArticleReadManager.getInstance().markRead(item.getId());
            }
        });
    }

    public void setData(List<InfoFlowPictureSlipEntity.ItemsBean> list, boolean hideContent) {
        this.hideContent = hideContent;
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class PictureSlipHolder extends RecyclerView.ViewHolder {
        ConstraintLayout root;
        SimpleDraweeView icon;
        TextView title, subscript;
        View cover;

        public PictureSlipHolder(View itemView) {
            super(itemView);
            root = (ConstraintLayout) itemView.findViewById(R.id.rl_root);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            title = (TextView) itemView.findViewById(R.id.tv_topic_name);
            subscript = (TextView) itemView.findViewById(R.id.tv_subscript);
            cover = itemView.findViewById(R.id.cover);
        }
    }

    private void loadImage(SimpleDraweeView simpleDraweeView, String url, int position) {
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        if (hideContent) {
            hierarchy.setPlaceholderImage(R.color.color_ddddddd);
            hierarchy.setFailureImage(R.color.color_ddddddd);
        } else {
            // Placeholder and failure images use the same position-based index as the cover
            // background.
            hierarchy.setPlaceholderImage(PlaceholderDrawables.drawables[position % PlaceholderDrawables.backgrounds.length]);
            hierarchy.setFailureImage(PlaceholderDrawables.drawables[position % PlaceholderDrawables.backgrounds.length]);
        }
        ImageUtils2.loadResizedImage(simpleDraweeView, "" + url, 400, 400);
    }

    @Override
    public int getItemViewType(int position) {
        return 1001;
    }
}
