/*
 * Shows a swipeable strip of top banner ads, one inflated page per ad entry. Each page loads its
 * image from the entry's image address and shows a badge when the entry is flagged as an ad.
 * Clicking a page navigates through ScreenUtil using the entry's target fields, then reports a
 * statistics event for that ad. addAds and clearAds change the list and refresh the pager, and
 * because getItemPosition returns POSITION_NONE, every page is rebuilt on each refresh.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.home.HomeMainEntity;
import com.pelmevex.app89845.util.AdStatisticsUtils;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeAdPagerAdapter extends PagerAdapter {
    private Context context;

    private LayoutInflater inflater;

    /**
     * Null until addAds first runs; clearAds empties the list but keeps it.
     */
    private List<HomeMainEntity.HomeDataEntity.TopAdEntity> ads;

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The context is stored here because the click listener reads this field, so clicks use
        // the most recent container's context.
        context = container.getContext();
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_home_viewpager_adapter, null);
        SimpleDraweeView mImageView = (SimpleDraweeView) view.findViewById(R.id.image_ad);
        ImageView imv_ad = (ImageView) view.findViewById(R.id.imv_ad);
        HomeMainEntity.HomeDataEntity.TopAdEntity ad = ads.get(position);
        // Only an is_ad value of 1 shows the badge; any other value hides it.
        if (ad.getIs_ad() == 1) {
            imv_ad.setVisibility(View.VISIBLE);
        } else {
            imv_ad.setVisibility(View.GONE);
        }
        //    添加广告
        mImageView.setImageURI(Uri.parse("" + ad.getImg()));
        view.setOnClickListener(new AdClickListener(position));
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and re-create all pages,
        // so new or cleared ads show at once.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    private class AdClickListener implements View.OnClickListener {
        private int position = -1;
        private HomeMainEntity.HomeDataEntity.TopAdEntity ad;

        public AdClickListener(int position) {
            // The ad is captured at construction, so a click uses the entry that sat at this
            // position when the page was built.
            ad = ads.get(position);
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            int type = ad.getTo_type();
            LogUtils.logError("homeadpagerAdapter", "onClick===type ===>" + type);
            // to_id must be numeric; otherwise Integer.parseInt throws NumberFormatException
            // before the statistics report runs.
            ScreenUtil.jumpToTarget(context, type,Integer.parseInt(ad.getTo_id()), ad.getName(), ad.getUrl(), position, ad.getIs_skip(), ad.getDirect_url());
            AdStatisticsUtils.reportAdStatistics(ad.getId(), 2, 23);

        }
    }


    public void clearAds() {
        if (ads != null) {
            ads.clear();
            notifyDataSetChanged();
        }
    }

    public void addAds(List<HomeMainEntity.HomeDataEntity.TopAdEntity> list) {
        if (ads == null) {
            ads = new ArrayList<>();
        }
        ads.addAll(list);
        notifyDataSetChanged();
    }
}
