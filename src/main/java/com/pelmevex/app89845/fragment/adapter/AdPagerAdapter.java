/*
 * Keeps its own list of weather ads and builds one page per ad on demand. instantiateItem inflates
 * the page, fills the image and badge, wires a click, adds the page to the container and returns
 * the view itself as its key, which isViewFromObject and destroyItem rely on.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.weather.WeatherDetailDataEntity;
import com.pelmevex.app89845.util.AdStatisticsUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of the weather screen's ad images; a tap reports the click and opens the ad's target.
 */
public class AdPagerAdapter extends PagerAdapter {
    private List<WeatherDetailDataEntity.WeatherAdEntity> ads;
    private Context context;
    private LayoutInflater inflater;

    public AdPagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        ads = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so identity is the whole test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_pai_recommend_ad_img, container, false);
        SimpleDraweeView adImageView = (SimpleDraweeView) view.findViewById(R.id.ad_image);
        final WeatherDetailDataEntity.WeatherAdEntity ad = ads.get(position);
        // Concatenation hands Uri.parse a String even when getImg is null, which then reads as the
        // text null.
        adImageView.setImageURI(Uri.parse("" + ad.getImg()));
        // The badge shows only when is_ad equals 1; any other value hides it.
        view.findViewById(R.id.imv_ad).setVisibility(ad.getIs_ad() == 1 ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported before the jump, with the ad id and two fixed codes.
                AdStatisticsUtils.reportAdStatistics(ad.getId(), 2, 28);
                ScreenUtil.jumpByType(context, ad.getTo_type(), ad.getTo_id(), "", ad.getUrl(), 0, "");
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem added, since that view is the page's key.
        container.removeView((View) object);
    }

    public void setData(List<WeatherDetailDataEntity.WeatherAdEntity> list) {
        // The list must not be null: clear runs first, so addAll throwing would leave the pager
        // empty.
        ads.clear();
        ads.addAll(list);
        notifyDataSetChanged();
    }
}
