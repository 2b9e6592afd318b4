/*
 * Shows one cell with an auto-looping ad carousel and a page indicator, with the pager height
 * chosen by the caller. Each bind creates a new AutoLoopPagerAdapter over the held item list and
 * attaches it. It then starts the carousel at the page last reported through the restart listener,
 * so a rebound carousel resumes there. Taps on an image navigate to the item's target and report
 * ad statistics. Unlike the main ad cell, there is no title line.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.adapter.BaseViewHolder;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import com.pelmevex.app89845.util.AdStatisticsUtils;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.wedgit.autoviewpager.AutoCircleIndicator;
import com.pelmevex.app89845.wedgit.autoviewpager.AutoLoopPagerAdapter;
import com.pelmevex.app89845.wedgit.autoviewpager.AutoViewPager;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @Title: PagerAdPaiAdapter
 * @Package com.pelmevex.app89845.activity.infoflow
 * @Description:派广告轮播
 */
public class PagerAdPaiAdapter extends InfoFlowCell {
    private Context context;
    private List<InfoFlowViewPagerAdEntity.Item> items;
    /**
     * Passed in unchanged and applied as the pager's height on every bind; the width always fills
     * the parent.
     */
    private int imageHeight;
    /**
     * Updated only from onRestart and used as the start page on the next bind.
     */
    private int currentPosition = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPaiHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int moduleItemIndex) {
        bindPaiHolder((BaseViewHolder) holder, position, moduleItemIndex);
    }

    @Override
    public Object getData() {
        return getItems();
    }

    public PagerAdPaiAdapter(Context context, InfoFlowViewPagerAdEntity adEntity, int imageHeight) {
        this.context = context;
        this.items = adEntity.getItems();
        this.imageHeight = imageHeight;
        currentPosition = 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    public BaseViewHolder createPaiHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_viewpager_ad_pai, parent, false);
        return new BaseViewHolder(view);
    }

    public void bindPaiHolder(BaseViewHolder adHolder, int position, int moduleItemIndex) {
        AutoViewPager autoViewPager = adHolder.findView(R.id.viewpager);
        AutoCircleIndicator circleIndicator = adHolder.findView(R.id.circleIndicator);
        // RelativeLayout params are set on the pager itself, so the pager is expected to sit in a
        // RelativeLayout in the inflated layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
        autoViewPager.setLayoutParams(layoutParams);
        AutoLoopPagerAdapter<InfoFlowViewPagerAdEntity.Item> adapter = new AutoLoopPagerAdapter<InfoFlowViewPagerAdEntity.Item>(context, items) {

            @Override
            public void bindView(final SimpleDraweeView imageView, int slot, final InfoFlowViewPagerAdEntity.Item item) {
                // The JPG form of the image URL is requested at 600 by 600; a null image becomes
                // the text "null" through concatenation.
                ImageUtils2.loadResizedImage(imageView, ImageUtils2.toJpgUrl(item.getImage() + ""), 600, 600);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Navigation starts first and the statistics report follows, both keyed on
                        // the captured item.
                        ScreenUtil.jumpTo(PagerAdPaiAdapter.this.context, item.getDirect(), item.getNeed_login());
                        AdStatisticsUtils.reportAdStatistics(item.getId(), 2, 23);
                    }
                });
            }

            @Override
            public void bindView(ImageView imageView, final InfoFlowViewPagerAdEntity.Item item) {
                // Only a positive advert_show shows this image view.
                if (item.getAdvert_show() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        };

        adapter.attachTo(autoViewPager, adapter);
        // Applied after attachTo so it targets the adapter just attached.
        adapter.setStartPosition(currentPosition);
        circleIndicator.setViewPager(autoViewPager);
        // Zero or one real item hides the indicator, and two or more show it.
        if (adapter.getRealCount() <= 1) {
            circleIndicator.setVisibility(View.GONE);
        } else {
            circleIndicator.setVisibility(View.VISIBLE);
        }
        autoViewPager.setOnRestartListener(new AutoViewPager.OnRestartListener() {
            @Override
            public void onRestart(int position) {
                // Runs from the pager's callback outside of bind, so the saved page is still there
                // when the cell is bound again.
                currentPosition = position;
            }
        });
    }

    public List<InfoFlowViewPagerAdEntity.Item> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1010;
    }
}
