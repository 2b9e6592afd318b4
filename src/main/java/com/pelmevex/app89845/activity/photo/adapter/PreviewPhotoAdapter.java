/*
 * Pages one PhotoImageView per SelectImageEntity path in a ViewPager and reports taps, by page
 * index, to an optional OnPageTapListener. Views are created in code rather than inflated. Because
 * getItemPosition returns POSITION_NONE, the pager drops and rebuilds every page from the current
 * list after notifyDataSetChanged.
 */
package com.pelmevex.app89845.activity.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.photo.SelectImageEntity;
import com.pelmevex.app89845.photoview.PhotoImageView.PhotoImageView;

import listener.OnTapListener;

import java.util.List;

public class PreviewPhotoAdapter extends PagerAdapter {
    public Context context;
    public List<SelectImageEntity> photos;
    public Drawable placeholderDrawable;
    public Drawable blackDrawable;
    public OnPageTapListener listener;

    public PreviewPhotoAdapter(Context context, Activity activity, List<SelectImageEntity> photos) {
        super();
        this.context = context;
        this.photos = photos;
        placeholderDrawable = ContextCompat.getDrawable(context, R.mipmap.preview_default);
        blackDrawable = ContextCompat.getDrawable(this.context, R.color.black);
    }

    public static OnPageTapListener getListener(PreviewPhotoAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(OnPageTapListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view is built with the container's context, not the context stored by the
        // constructor.
        PhotoImageView photoView = new PhotoImageView(container.getContext());
        photoView.loadImage(photos.get(position).getPath());
        // The tap reports the position the page was built for. The listener field is read at tap
        // time, so calling setListener after pages exist still takes effect, and a null listener
        // ignores taps.
        photoView.setOnTapListener(new OnTapListener() {
            @Override
            public void onTap() {
                if (listener != null) {
                    listener.onPageTap(position);
                }
            }
        });
        // If addView throws, the stack trace is printed and the view is still returned, so the
        // pager keeps it as the page object.
        try {
            container.addView(photoView, -1, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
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
