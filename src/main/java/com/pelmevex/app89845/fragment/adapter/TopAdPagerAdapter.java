/*
 * Pages through a set of top ads in a ViewPager, building one page view per ad on demand and
 * removing it when the pager destroys it. Each page loads the ad image with a random placeholder,
 * shows an ad badge when the entry is marked as an ad, and on tap opens the ad target and reports
 * a click statistic. setAds replaces the whole set.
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
import com.pelmevex.app89845.entity.pai.PaiRecommendEntity;
import com.pelmevex.app89845.util.AdStatisticsUtils;
import com.pelmevex.app89845.util.PlaceholderDrawables;
import com.pelmevex.app89845.util.ScreenUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TopAdPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PaiRecommendEntity.DataEntity.TopAdEntity> ads;

    private Random random;

    public TopAdPagerAdapter(Context context) {
        this.context = context;
        random = new Random();

        inflater = LayoutInflater.from(context);
        ads = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // The page count follows the list, so an empty list gives a pager with no pages.
        return ads.size();

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = inflater.inflate(R.layout.item_pai_recommend_ad_img, container, false);

        SimpleDraweeView ad = (SimpleDraweeView) v.findViewById(R.id.ad_image);
        ImageView imv_ad = (ImageView) v.findViewById(R.id.imv_ad);
        final PaiRecommendEntity.DataEntity.TopAdEntity topAdEntity = ads.get(position);
        if (random == null) {
            random = new Random();
        }

        GenericDraweeHierarchy hierarchy = ad.getHierarchy();
        // Picks one of indexes 0 to 6, which needs at least seven drawables, and uses it for both
        // the placeholder and the failure image.
        Drawable drawable = PlaceholderDrawables.drawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        ad.setImageURI(Uri.parse("" + topAdEntity.getTag_img()));

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ad target from the entry's type, thread id and URL, then reports the
                // ad by its tag id.
                ScreenUtil.jump(context, topAdEntity.getAd_type(), "" + topAdEntity.getBbs_tid(), "", topAdEntity.getUrl(), 0, "");
                // parseInt throws NumberFormatException when the tag id is not a decimal integer,
                // and this runs after the jump has started.
                AdStatisticsUtils.reportAdStatistics(Integer.parseInt(topAdEntity.getTag_id()), 2, 24);
            }
        });
        // The badge shows only when is_ad equals 1.
        if (topAdEntity.getIs_ad() == 1) {
            imv_ad.setVisibility(View.VISIBLE);
        } else {
            imv_ad.setVisibility(View.GONE);

        }


        // The returned view is also the page key that isViewFromObject compares against.
        container.addView(v, 0);
        return v;
    }

    /**
     * Removes the page view from the container when the pager destroys the page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is enough.
        return view == object;
    }

    public void setAds(List<PaiRecommendEntity.DataEntity.TopAdEntity> data) {
        ads.clear();
        ads.addAll(data);
        // getItemPosition is not overridden, so PagerAdapter keeps pages it already built
        // unchanged; only the count and pages built later reflect the new ads.
        notifyDataSetChanged();

    }
}
