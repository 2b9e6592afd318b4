/*
 * Shows one cell holding an auto-looping ad carousel with a page indicator and a title line that
 * follows the selected page. Each bind builds a new AutoLoopPagerAdapter over the same item list,
 * with per-image click handling that navigates and reports ad statistics. It also swaps the
 * pager's title listener for a fresh one. The page the pager reports through its restart listener
 * is kept in currentPosition and used as the start page on the next bind, so a rebound carousel
 * resumes where it was.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.adapter.BaseViewHolder;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.callback.AppConstants;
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
 * @Title: PagerAdMainAdapter
 * @Package com.pelmevex.app89845.activity.infoflow
 * @Description:资讯流主广告
 */
public class PagerAdMainAdapter extends InfoFlowCell {
    private Context context;
    private List<InfoFlowViewPagerAdEntity.Item> items;
    /**
     * Fixed at construction from the screen width. For a screenWidth of 1080, 1080 / 2.38095 is
     * about 453.6, which is truncated to 453 pixels.
     */
    private int imageHeight;
    /**
     * Changed only by the restart listener below, and read as the start page on each bind.
     */
    private int currentPosition = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAdHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int moduleItemIndex) {
        bindAdHolder((BaseViewHolder) holder, position, moduleItemIndex);
    }

    @Override
    public Object getData() {
        return getItems();
    }

    public PagerAdMainAdapter(Context context, InfoFlowViewPagerAdEntity adEntity) {
        this.context = context;
        // The entity's list is held directly; getData and every bind use this same list.
        this.items = adEntity.getItems();
        imageHeight = (int) (AppConstants.screenWidth / 2.38095);
        currentPosition = 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    public BaseViewHolder createAdHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_viewpager_ad_main, parent, false);
        return new BaseViewHolder(view);
    }

    public void bindAdHolder(BaseViewHolder adHolder, int position, int moduleItemIndex) {
        RelativeLayout top = adHolder.findView(R.id.rl_ad);
        AutoViewPager autoViewPager = adHolder.findView(R.id.viewpager);
        AutoCircleIndicator circleIndicator = adHolder.findView(R.id.circleIndicator);
        TextView title = adHolder.findView(R.id.tv_ad_title);
        // LinearLayout params are built for the ad container, so its parent in the inflated layout
        // is expected to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
        top.setLayoutParams(layoutParams);
        AutoLoopPagerAdapter<InfoFlowViewPagerAdEntity.Item> adapter = new AutoLoopPagerAdapter<InfoFlowViewPagerAdEntity.Item>(context, items) {

            @Override
            public void bindView(final SimpleDraweeView imageView, int slot, final InfoFlowViewPagerAdEntity.Item item) {
                // The image URL passes through toJpgUrl and is requested at 600 by 600;
                // concatenation turns a null image into the text "null".
                ImageUtils2.loadResizedImage(imageView, ImageUtils2.toJpgUrl(item.getImage() + ""), 600, 600);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ScreenUtil.jumpTo(PagerAdMainAdapter.this.context, item.getDirect(), item.getNeed_login());
                        // Navigation starts before the statistics report, and both use values from
                        // the same captured item.
                        AdStatisticsUtils.reportAdStatistics(item.getId(), 2, 23);
                    }
                });
            }

            @Override
            public void bindView(ImageView imageView, final InfoFlowViewPagerAdEntity.Item item) {
                // A positive advert_show makes this image visible; zero or below hides it.
                if (item.getAdvert_show() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        };

        // The listener from an earlier bind is kept on the pager's tag and removed here, so a
        // reused holder keeps a single title listener.
        Object oldListener = autoViewPager.getTag(R.id.viewpager);
        if (oldListener instanceof ViewPager.OnPageChangeListener) {
            autoViewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) oldListener);
        }
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions run past the list size for looping, so the modulus maps them
                // back. For example, position 7 with 3 items gives index 1. items must be
                // non-empty whenever a page is selected.
                int currentPosition = position % items.size();
                title.setText(items.get(currentPosition).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        autoViewPager.addOnPageChangeListener(pageListener);
        // Storing the listener under the pager's own id as the key lets the next bind of this
        // holder find it and remove it.
        autoViewPager.setTag(R.id.viewpager, pageListener);

        adapter.attachTo(autoViewPager, adapter);
        // Called after attachTo, so the start page applies to the adapter now on the pager.
        adapter.setStartPosition(currentPosition);
        circleIndicator.setViewPager(autoViewPager);
        // With one item or none the indicator is hidden, and two or more show it.
        if (adapter.getRealCount() <= 1) {
            circleIndicator.setVisibility(View.GONE);
        } else {
            circleIndicator.setVisibility(View.VISIBLE);
        }
        autoViewPager.setOnRestartListener(new AutoViewPager.OnRestartListener() {
            @Override
            public void onRestart(int position) {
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
        return 1009;
    }
}
