/*
 * Opens with a serialized copy of the photo list, a start index and an index-label flag, and pages
 * through the photos in a ViewPager backed by PhotoSeeAndSaveChatAdapter. An "n/total" label is
 * kept in step with the selected page. The adapter is given a PreviewHandler, which finishes the
 * viewer on message 1203.
 */
package com.pelmevex.app89845.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.photo.adapter.PhotoSeeAndSaveChatAdapter;
import com.pelmevex.app89845.base.BaseActivity;
import com.qianfanyun.base.entity.photo.PhotoPreviewEntity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat's image viewer: the images of a conversation, one a page from the one tapped, each with
 * its original behind a button (PhotoSeeAndSaveChatAdapter); a tap on a page closes it.
 */
public class PhotoSeeAndSaveChatActivity extends BaseActivity {

    private List<PhotoPreviewEntity> photos;
    private TextView indexText;

    public static void navToActivity(Context context, List<PhotoPreviewEntity> photos, int position, boolean showIndex) {
        Intent intent = new Intent(context, PhotoSeeAndSaveChatActivity.class);
        // The list is copied into an ArrayList so it can travel as a Serializable extra; each
        // PhotoPreviewEntity must itself be serializable for that to work.
        intent.putExtra("photos", (Serializable) new ArrayList<>(photos));
        intent.putExtra("position", position);
        intent.putExtra("show_index", showIndex);
        // NEW_TASK lets the viewer be started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void preCreateSetup() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photo_see_and_save_chat);
        photos = (List<PhotoPreviewEntity>) getIntent().getSerializableExtra("photos");
        // A missing extra gives an empty pager and a label of "1/0".
        if (photos == null) {
            photos = new ArrayList<>();
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        indexText = (TextView) findViewById(R.id.tv_index);
        indexText.setVisibility(getIntent().getBooleanExtra("show_index", false) ? View.VISIBLE : View.GONE);
        viewPager.setAdapter(new PhotoSeeAndSaveChatAdapter(this, photos, new PreviewHandler(this)));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
        // The label is set directly because the page listener does not fire for a starting page of
        // 0, which is already current.
        showIndex(position);
    }

    private void showIndex(int position) {
        // Positions are 0-based, so the third page of 10 shows 3/10.
        indexText.setText((position + 1) + "/" + photos.size());
    }

    /** 1203: a tap on a page or beside its photo closes the viewer. */
    public static class PreviewHandler extends Handler {
        /**
         * Held weakly, so a message delivered after the viewer is gone neither keeps it in memory
         * nor finishes it.
         */
        private final WeakReference<PhotoSeeAndSaveChatActivity> activity;

        PreviewHandler(PhotoSeeAndSaveChatActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PhotoSeeAndSaveChatActivity viewer = activity.get();
            if (msg.what == 1203 && viewer != null) {
                viewer.finish();
            }
        }
    }
}
