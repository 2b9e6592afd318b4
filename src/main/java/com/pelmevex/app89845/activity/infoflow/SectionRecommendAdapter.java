/*
 * Feeds a RecyclerView with section recommendation tiles, each an image and a name that open the
 * item's direct target when tapped. setData replaces the held items and refreshes every row; each
 * bind loads the image with a randomly chosen placeholder and sets the title and click handler.
 * Unlike the picture-slip and topic adapters, it has no hide mode, and it scales placeholders with
 * center crop.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowSectionRecommendEntity;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.PlaceholderDrawables;
import com.pelmevex.app89845.util.ScreenUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SectionRecommendAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<InfoFlowSectionRecommendEntity.ItemsBean> items;
    private LayoutInflater inflater;
    /**
     * Shared across binds, so the placeholder for a tile is picked anew each time it is bound.
     */
    private Random random;

    public SectionRecommendAdapter(Context context) {
        this.context = context;
        random = new Random();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionRecommendHolder(inflater.inflate(R.layout.item_section_recommmend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionRecommendHolder sectionRecommendHolder = (SectionRecommendHolder) holder;
        final InfoFlowSectionRecommendEntity.ItemsBean item = items.get(position);
        loadImage(sectionRecommendHolder.icon, item.getImage());
        sectionRecommendHolder.title.setText(item.getName());
        sectionRecommendHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps reported as fast clicks by ScreenUtil return without navigating.
                if(ScreenUtil.isFastClick())
                    return;
                ScreenUtil.jumpTo(context, item.getDirect(), item.getNeed_login());
            }
        });
    }

    /**
     * The given list's elements are copied into the adapter's own list, so later changes to the
     * caller's list don't show until setData is called again.
     */
    public void setData(List<InfoFlowSectionRecommendEntity.ItemsBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class SectionRecommendHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView title;
        View container;

        public SectionRecommendHolder(View itemView) {
            super(itemView);
            container = itemView;
            icon = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    private void loadImage(SimpleDraweeView simpleDraweeView, String url) {
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        // nextInt(7) yields 0 to 6, so only the first seven placeholder drawables are used; center
        // crop scales the chosen one to fill the image view.
        Drawable placeholder = PlaceholderDrawables.drawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(placeholder, com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP);
        hierarchy.setFailureImage(placeholder, com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP);
        ImageUtils2.loadResizedImage(simpleDraweeView, "" + url, 100, 100);
    }

    @Override
    public int getItemViewType(int position) {
        return 1005;
    }
}
