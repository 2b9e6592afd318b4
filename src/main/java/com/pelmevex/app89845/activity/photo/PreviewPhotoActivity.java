/*
 * Shows the photo paths from the launching intent's IMAGE_URL list, one per page, in a
 * MultiTouchViewPager backed by SelectPhotoAdapter, and keeps a "current/total" counter in
 * tv_select up to date. The delete button removes the shown photo from the same list object the
 * adapter holds, so notifyDataSetChanged is enough to refresh the pages. The finish area, the back
 * key and deleting the last photo all leave through back(), which returns the list, even an empty
 * one, with RESULT_OK.
 */
package com.pelmevex.app89845.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.photo.adapter.SelectPhotoAdapter;
import com.pelmevex.app89845.activity.photo.photodraweeview.MultiTouchViewPager;
import com.pelmevex.app89845.base.BaseActivity;

import java.util.ArrayList;

/**
 * 预览: the photos chosen in PhotoActivity (IMAGE_URL), one a page; the delete button drops the one
 * shown, and finishing hands the rest back as IMAGE_URL with RESULT_OK.
 */
public class PreviewPhotoActivity extends BaseActivity {

    Toolbar toolbar;
    TextView tv_select;
    RelativeLayout rl_finish;
    Button btn_del;
    MultiTouchViewPager viewpager;

    private ArrayList<String> photos;
    private SelectPhotoAdapter adapter;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_preview_photo);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // A missing extra becomes an empty list, so the counter reads 0/0 and the delete button
        // simply exits.
        photos = getIntent().getStringArrayListExtra("IMAGE_URL");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        // The adapter gets this same list, not a copy, so removals made through photos are what it
        // shows after notifyDataSetChanged.
        adapter = new SelectPhotoAdapter(this, this, photos);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!photos.isEmpty()) {
                    // This removes the item at the current page index; for example, with three
                    // photos on the second page, index 1 goes and the counter then reads current+1
                    // over 2.
                    photos.remove(viewpager.getCurrentItem());
                    adapter.notifyDataSetChanged();
                }
                // Checked after the removal, so deleting the only photo returns the empty list at
                // once.
                if (photos.isEmpty()) {
                    back();
                } else {
                    showIndex();
                }
            }
        });
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        showIndex();
    }

    private void showIndex() {
        // For example, page index 2 of 5 shows "3/5". An empty list shows "0/0" instead of reading
        // the pager's index.
        tv_select.setText((photos.isEmpty() ? 0 : viewpager.getCurrentItem() + 1) + "/" + photos.size());
    }

    private void back() {
        // The edited list goes back under the same key it arrived with.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("IMAGE_URL", photos));
        finish();
    }

    /**
     * The back key also goes through back(), so deletions are returned instead of the activity
     * being cancelled.
     */
    @Override
    public void onBackPressed() {
        back();
    }
}
