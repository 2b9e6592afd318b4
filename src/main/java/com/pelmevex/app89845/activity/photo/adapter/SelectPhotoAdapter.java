/*
 * Pages one PhotoImageView per path string in a ViewPager and reports taps, by page index, to an
 * optional OnPageTapListener. Because getItemPosition returns POSITION_NONE, the pager drops and
 * rebuilds every page from the current paths list after notifyDataSetChanged.
 */
package com.pelmevex.app89845.activity.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import android.support.v4.view.PagerAdapter;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.photoview.PhotoImageView.PhotoImageView;

import listener.OnTapListener;

import java.util.List;

public class SelectPhotoAdapter extends PagerAdapter {
    public Context context;
    public List<String> paths;
    public Drawable placeholderDrawable;
    public Drawable blackDrawable;
    public OnPageTapListener listener;
    public Activity activity;

    public SelectPhotoAdapter(Context context, Activity activity, List<String> paths) {
        super();
        this.context = context;
        this.activity = activity;
        this.paths = paths;
        placeholderDrawable = ContextCompat.getDrawable(context, R.mipmap.preview_default);
        blackDrawable = ContextCompat.getDrawable(this.context, R.color.black);
    }

    public static OnPageTapListener getListener(SelectPhotoAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(OnPageTapListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Unlike a container-based context, the view here is built with the context stored by the
        // constructor.
        PhotoImageView photoView = new PhotoImageView(this.context);
        photoView.loadImage(paths.get(position));
        photoView.setOnTapListener(new OnTapListener() {
            @Override
            public void onTap() {
                // The listener field is read at tap time, so setListener after pages exist still
                // applies, and a null listener ignores taps.
                if (listener != null) {
                    listener.onPageTap(position);
                }
            }
        });

        // -1, -1 are MATCH_PARENT, so each page fills the pager. The same view is returned as the
        // page key that isViewFromObject compares.
        container.addView(photoView, -1, -1);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public interface OnPageTapListener {
        void onPageTap(int index);
    }
}
