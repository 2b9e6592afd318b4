/*
 * Feeds a RecyclerView with goods cards, each showing an image, a title, a price line and an
 * optional colored tag. setData replaces the held list and refreshes everything; each bind fills
 * the card from its item, colors the tag from the item's color string, and sets a click handler
 * that opens the item's direct target. The tag's arrow is painted in a darker shade of the tag
 * color, and the image gets a randomly picked placeholder while loading or on failure.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowGoodsEntity;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.PlaceholderDrawables;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.wedgit.TriangleView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GoodsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<InfoFlowGoodsEntity.ItemsBean> items;
    private LayoutInflater inflater;
    /**
     * Shared by every bind to pick placeholder drawables, so the same item can get a different
     * placeholder each time it is bound.
     */
    private Random random;

    public GoodsAdapter(Context context) {
        this.context = context;
        random = new Random();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(inflater.inflate(R.layout.item_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsHolder goodsHolder = (GoodsHolder) holder;
        final InfoFlowGoodsEntity.ItemsBean item = items.get(position);
        // Tag and arrow are both hidden for an empty or null tag text and both shown otherwise, so
        // a recycled holder never keeps the previous item's tag.
        if (TextUtils.isEmpty(item.getTag_text())) {
            goodsHolder.subscript.setVisibility(View.GONE);
            goodsHolder.arrow.setVisibility(View.GONE);
        } else {
            goodsHolder.subscript.setVisibility(View.VISIBLE);
            goodsHolder.arrow.setVisibility(View.VISIBLE);
            goodsHolder.subscript.setText(item.getTag_text());
            int tagColor = parseTagColor(item);
            goodsHolder.subscript.setBackgroundColor(tagColor);
            goodsHolder.arrow.setColor(dimColor(tagColor));
        }
        goodsHolder.title.setText(item.getTitle());
        // The desc view holds the price.
        goodsHolder.desc.setText(item.getPrice());
        loadImage(goodsHolder.icon, item.getImage());
        goodsHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without navigating when ScreenUtil.isFastClick reports a fast click.
                if(ScreenUtil.isFastClick())
                    return;
                ScreenUtil.jumpTo(context, item.getDirect(), item.getNeed_login());
            }
        });
    }

    private int parseTagColor(InfoFlowGoodsEntity.ItemsBean item) {
        int tagColor;
        try {
            // A value without '#' gets one prefixed, so "ff5c36" and "#ff5c36" parse the same; any
            // failure, including an unparsable string or a null color that throws on contains,
            // falls back to the color_ff5c36 resource.
            if (item.getTag_color().contains("#")) {
                tagColor = Color.parseColor(item.getTag_color());
            } else {
                tagColor = Color.parseColor("#" + item.getTag_color());
            }
        } catch (Exception e) {
            tagColor = context.getResources().getColor(R.color.color_ff5c36);
        }
        return tagColor;
    }

    private int dimColor(int tagColor) {
        float[] hsv = new float[3];
        Color.colorToHSV(tagColor, hsv);
        // Keeps hue and saturation and fixes brightness at 0.6, so a full-brightness red becomes a
        // darker red, while a color already darker than 0.6 comes out brighter.
        hsv[2] = 0.6f;
        return Color.HSVToColor(hsv);
    }

    public void setData(List<InfoFlowGoodsEntity.ItemsBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class GoodsHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView title, subscript, desc;
        TriangleView arrow;
        View container;

        public GoodsHolder(View itemView) {
            super(itemView);
            desc = (TextView) itemView.findViewById(R.id.tv_desc);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            subscript = (TextView) itemView.findViewById(R.id.tv_subscript);
            arrow = (TriangleView) itemView.findViewById(R.id.iv_arrow);
            container = itemView;
        }
    }

    private void loadImage(SimpleDraweeView simpleDraweeView, String url) {
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        // nextInt(7) yields 0 to 6, so only the first seven placeholder drawables are ever picked.
        Drawable placeholder = PlaceholderDrawables.drawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(placeholder);
        hierarchy.setFailureImage(placeholder);
        ImageUtils2.loadResizedImage(simpleDraweeView, "" + url, 200, 200);
    }

    @Override
    public int getItemViewType(int position) {
        return 1006;
    }
}
