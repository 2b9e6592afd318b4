/*
 * Full-screen pager for reviewing a list of chosen images, where the user can delete pages and
 * then leave with a result. The list comes from the "IMAGE_URL" extra or, failing that, from a
 * copy of the app-wide selection held by MyApplication. The adapter and the counter text both read
 * this one list, so each removal is followed by notifyDataSetChanged and a counter refresh. The
 * finish area, back key, swipe-close and deleting the last page each call removeUnselectedPhotos,
 * so the app-wide selection drops what was deleted here, and each returns the "BACK_POSITION"
 * extra.
 */
package com.pelmevex.app89845.activity.photo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.photo.adapter.SelectPhotoAdapter;
import com.pelmevex.app89845.activity.photo.photodraweeview.MultiTouchViewPager;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrListener;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.ArrayList;
import java.util.List;

public class SeeSelectedPhotoActivity extends BaseActivity {

    private SelectPhotoAdapter adapter;
    /**
     * Working list shown by the pager; it is compared against the app-wide selection when leaving.
     */
    private ArrayList<String> selectedImages;
    private int position = 0;
    /**
     * Caller-supplied value echoed back unchanged as "BACK_POSITION"; it becomes -1 when the extra
     * is missing.
     */
    private int addPosition = 0;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.viewpager)
    MultiTouchViewPager viewpager;

    @BindView(R.id.tv_select)
    TextView tv_select;

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    @BindView(R.id.btn_del)
    Button btn_del;

    @Override
    protected void preCreateSetup() {
        setBarStatus(false);
        StatusBarUtil.setStatusBarLightIcons(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it; initView and initListeners then rely on those fields.
        setContentView(R.layout.activity_selectphoto);
        ButterKnife.bind(this);

        setActivitySlidrCanBack();
        initView();

        initListeners();
    }

    private void initView() {
        position = getIntent().getIntExtra("position", 0);
        selectedImages = getIntent().getStringArrayListExtra("IMAGE_URL");
        if (selectedImages == null) {
            selectedImages = new ArrayList<String>();
            // Copying into a new list means deletions on this screen leave the app-wide list alone
            // until removeUnselectedPhotos prunes it.
            selectedImages.addAll(MyApplication.getmSeletedImg());
        }
        addPosition = getIntent().getIntExtra("ADD_POSITION",-1);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);

        try {
            // position + 1 is added before string concatenation, so index 0 of 3 images shows
            // "1/3".
            tv_select.setText(position + 1 + "/" + selectedImages.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViewPager();
    }

    private void initViewPager() {
        adapter = new SelectPhotoAdapter(this, this, selectedImages);
        viewpager.setAdapter(adapter);
        // Set after the adapter so the pager has pages to select; opens on the image the caller
        // passed as "position".
        viewpager.setCurrentItem(position);
    }

    private void initListeners() {
        rl_finish.setOnClickListener(new View.OnClickListener() { // 完成
            @Override public void onClick(View v) {
                removeUnselectedPhotos();
                Intent intent = new Intent();
                intent.putExtra("BACK_POSITION", addPosition);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        btn_del.setOnClickListener(new View.OnClickListener() { //删除图片
            @Override
            public void onClick(View v) {
                try {
                    if(!selectedImages.isEmpty() && selectedImages.size()>0){
                        Intent intent = new Intent();
                        intent.putExtra("BACK_POSITION", addPosition);
                        // With more than one image the current page is removed and the screen
                        // stays open; the counter is rebuilt from the pager's current item and the
                        // new size.
                        if(selectedImages.size() > 1) {
                            selectedImages.remove(viewpager.getCurrentItem());
                            adapter.notifyDataSetChanged();
                            tv_select.setText(viewpager.getCurrentItem() + 1 + "/" + selectedImages.size());
                        } else {
                            // Deleting the only image empties the list, so removeUnselectedPhotos
                            // then strips every non-.mp4 entry from the app-wide selection before
                            // the screen closes.
                            selectedImages.remove(viewpager.getCurrentItem());
                            adapter.notifyDataSetChanged();
                            removeUnselectedPhotos();
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // On any failure the screen still closes with RESULT_OK, but without the
                    // BACK_POSITION extra and without pruning the app-wide selection.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes, using the same 1-based form as initView.
                tv_select.setText(position + 1 + "/" + selectedImages.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    public void setActivitySlidrCanBack(){
        // Lets the user dismiss the screen by dragging from the left edge, using the primary and
        // secondary colors from the base class.
        Slidr.attach(this, new SlidrConfig.Builder().primaryColor(primaryColor).secondaryColor(secondaryColor).position(SlidrPosition.LEFT).sensitivity(1f).scrimColor(Color.BLACK).scrimStartAlpha(0.8f).scrimEndAlpha(0f).velocityThreshold(2400f).distanceThreshold(0.5f).edge(true).edgeSize(150f).listener(new SlidrListener() {
                    @Override
                    public void onSlideClosed() {
                        // Closing by swipe prunes the global selection and returns BACK_POSITION,
                        // like the back button.
                        removeUnselectedPhotos();
                        Intent intent = new Intent();
                        intent.putExtra("BACK_POSITION", addPosition);
                        setResult(RESULT_OK, intent);
                    }

                    @Override
                    public void onSlideChange(float percent) {

                    }

                    @Override
                    public void onSlideOpened() {

                    }

                    @Override
                    public void onSlideStateChanged(int position) {

                    }
                }).build());
    }

    @Override
    public void onBackPressed() {
        // Same exit as the finish area: prune the app-wide selection, then hand back
        // BACK_POSITION.
        removeUnselectedPhotos();
        Intent intent = new Intent();
        intent.putExtra("BACK_POSITION", addPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 缩略图列表中移除未被选中的图片
     */
    private void removeUnselectedPhotos(){
        try{
            // Entries are collected first and removed in one removeAll call, since removing while
            // indexing the app-wide list would shift later items. For example, app-wide [a.jpg,
            // b.jpg, c.mp4] with working list [a.jpg] collects [b.jpg], leaving [a.jpg, c.mp4];
            // .mp4 entries are never removed here.
            List<String> images = new ArrayList<String>();
            for(int i = 0; i < MyApplication.getmSeletedImg().size(); i++){
                String image = MyApplication.getmSeletedImg().get(i);
                if(selectedImages.size() == 0){
                    if(!image.endsWith(".mp4"))
                        images.add(image);
                }else{
                    if(!selectedImages.contains(image) && !image.endsWith(".mp4"))
                        images.add(image);
                }
            }
            MyApplication.getmSeletedImg().removeAll(images);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
