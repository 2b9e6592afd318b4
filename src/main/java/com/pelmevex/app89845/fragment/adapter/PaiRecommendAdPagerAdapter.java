/*
 * Pages through recommendation ads. Each page shows an image with a randomly chosen placeholder,
 * and an ad badge when the entry's is_ad is 1. A click reports a statistic and then jumps by the
 * ad's target type. setAds replaces the list and refreshes the pager, and each page view serves as
 * its own key object.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.pai.PaiFriendRecommendAdEntity;
import com.pelmevex.app89845.util.AdStatisticsUtils;
import com.pelmevex.app89845.util.PlaceholderDrawables;
import com.pelmevex.app89845.util.ScreenUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PaiRecommendAdPagerAdapter extends PagerAdapter {
    private List<PaiFriendRecommendAdEntity.DataBean> ads;
    private Context context;
    private Random random;
    private LayoutInflater inflater;

    public PaiRecommendAdPagerAdapter(Context context) {
        this.context = context;
        random = new Random();
        inflater = LayoutInflater.from(context);
        ads = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a plain identity check
        // matches them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_pai_recommend_ad_img, container, false);
        SimpleDraweeView adImageView = (SimpleDraweeView) view.findViewById(R.id.ad_image);
        ImageView imvAd = (ImageView) view.findViewById(R.id.imv_ad);
        final PaiFriendRecommendAdEntity.DataBean ad = ads.get(position);
        // random is already set in the constructor; this only recreates it if it has been cleared.
        if (random == null) {
            random = new Random();
        }

        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = adImageView.getHierarchy();
        // nextInt(7) picks an index from 0 to 6, and the same drawable serves both while loading
        // and when loading fails.
        Drawable placeHolder = PlaceholderDrawables.drawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(placeHolder);
        hierarchy.setFailureImage(placeHolder);
        // Joining with "" turns the image value into a String for Uri.parse.
        adImageView.setImageURI(Uri.parse("" + ad.getImg()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //广告点击统计
                AdStatisticsUtils.reportAdStatistics(ad.getId(), 2, 28);
                // The statistic is reported before navigation; the target id is passed as a
                // string.
                ScreenUtil.jumpByType(context, ad.getTo_type(), "" + ad.getTo_id(), "", ad.getUrl(), 0, "");
            }
        });
        if (ad.getIs_ad() == 1) {
            imvAd.setVisibility(View.VISIBLE);
        } else {
            imvAd.setVisibility(View.GONE);
        }
        // Index 0 puts the new page first among the container's children.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    /**
     * Clears and refills the list, then notifies the pager so getCount reflects the new size.
     */
    public void setAds(List<PaiFriendRecommendAdEntity.DataBean> list) {
        ads.clear();
        ads.addAll(list);
        notifyDataSetChanged();
    }
}
