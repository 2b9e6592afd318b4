/*
 * Pages through image files on the device, building a zoomable PhotoImageView for each entry when
 * the pager asks and removing it when the page leaves the pager's window.
 */
package com.pelmevex.app89845.activity.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app89845.photoview.PhotoImageView.PhotoImageView;

import java.util.List;

/**
 * The pages of FilePhotoSeeSelectedActivity: a zoomable picture for each path on the phone, a name in
 * dirPath, or a whole path when dirPath is "allimgs".
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> imagePaths;
    private final String dirPath;

    public PhotoPagerAdapter(Context context, Activity activity, List<String> imagePaths, String dirPath) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.dirPath = dirPath;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages rather than failing.
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object that instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoImageView photo = new PhotoImageView(context);
        // With dirPath "/sdcard/DCIM" and entry "a.jpg" this loads "/sdcard/DCIM/a.jpg"; under
        // "allimgs" each entry is used as it stands.
        photo.loadImage("allimgs".equals(dirPath) ? imagePaths.get(position) : dirPath + "/" + imagePaths.get(position));
        // The two -1 values are MATCH_PARENT for width and height, so each page fills the pager.
        container.addView(photo, -1, -1);
        return photo;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
