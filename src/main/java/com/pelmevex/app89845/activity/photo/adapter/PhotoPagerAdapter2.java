/*
 * Builds one page per AttachesEntity: a zoomable picture, or a TextureVideoView that holds only
 * its URL in its tag until it becomes the current page. setPrimaryItem then sets the path, starts
 * playback and posts the view to the handler as message what 1. destroyItem stops a video before
 * its view is removed. The primary field remembers the last current page so repeated calls for the
 * same page do nothing.
 */
package com.pelmevex.app89845.activity.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app89845.entity.AttachesEntity;
import com.pelmevex.app89845.photoview.PhotoImageView.PhotoImageView;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.wedgit.listVideo.widget.TextureVideoView;

import listener.OnTapListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of PhotoSeeAndSaveActivity: a zoomable picture for each attachment (a tap closes the
 * viewer), or its video, which plays while its page is shown and is handed to the handler (what 1)
 * so the activity can stop it on leaving the page.
 */
public class PhotoPagerAdapter2 extends PagerAdapter {

    private final Context context;
    private final Activity activity;
    private final Handler handler;
    /**
     * The adapter owns this list; addData only appends, so calling it twice with the same list
     * shows each attachment twice.
     */
    private final List<AttachesEntity> attaches = new ArrayList<>();
    /**
     * Compared by identity in setPrimaryItem to tell a new current page from a repeat call.
     */
    private Object primary;

    /** videoUrl: the video of the page shown first; it starts as any video page does when shown. */
    public PhotoPagerAdapter2(Context context, Activity activity, Handler handler, String videoUrl) {
        this.context = context;
        this.activity = activity;
        this.handler = handler;
    }

    public void addData(List<AttachesEntity> list) {
        attaches.addAll(list);
        // Makes the pager query getCount again and build pages for the added items.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return attaches.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AttachesEntity attach = attaches.get(position);
        View page;
        // A non-empty video URL wins: an attachment with both a video and a picture URL becomes a
        // video page.
        if (!StringUtils.isEmpty(attach.getVideo_url())) {
            page = new TextureVideoView(context);
            // Only the URL is stored here; loading waits until the page is current, so
            // neighbouring pages built in advance do not start playing.
            page.setTag(attach.getVideo_url());
        } else {
            PhotoImageView photo = new PhotoImageView(context);
            // The large picture is preferred and the plain URL is used only when big_url is empty.
            photo.loadImage(StringUtils.isEmpty(attach.getBig_url()) ? attach.getUrl() : attach.getBig_url());
            photo.setOnTapListener(new OnTapListener() {
                @Override
                public void onTap() {
                    activity.finish();
                }
            });
            page = photo;
        }
        container.addView(page, -1, -1);
        return page;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager calls setPrimaryItem again on each update, so without this check the current
        // video would be reloaded and restarted each time.
        if (object != primary) {
            primary = object;
            if (object instanceof TextureVideoView) {
                TextureVideoView video = (TextureVideoView) object;
                video.setVideoPath((String) video.getTag());
                video.start();
                // The message carries the playing view as its obj, so the receiver can stop that
                // exact video.
                handler.sendMessage(handler.obtainMessage(1, video));
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Stops playback before the view is removed, so a page leaving the pager's window does not
        // keep playing.
        if (object instanceof TextureVideoView) {
            ((TextureVideoView) object).stopPlayback();
        }
        container.removeView((View) object);
    }
}
