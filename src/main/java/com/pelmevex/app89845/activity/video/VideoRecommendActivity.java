/*
 * Shows the list passed in the intent extra "recommendList" as a three-column grid. When that list
 * is missing or empty, it shows an empty-state message on a black background instead. The list is
 * read once in init and handed to VideoRecommendAdapter, with no further loading here. Both back
 * presses and finish end with a slide-out-to-top exit animation.
 */
package com.pelmevex.app89845.activity.video;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.adapter.VideoRecommendAdapter;
import com.qianfanyun.base.base.BaseActivity;
import com.wangjing.utilslibrary.DensityUtil;

import java.util.ArrayList;

/**
 * @Description 精彩视频落地页面
 */
public class VideoRecommendActivity extends BaseActivity {
    /**
     * Column count shared by the grid layout manager and the first-column check in
     * GridSpacingDecoration, so changing it affects both.
     */
    public static final int SPAN_COUNT = 3;
    public Toolbar toolbar;
    public RecyclerView recyclerView; // 视频列表

    /**
     * Replaces the exit transition: there is no enter animation for the page underneath, and this
     * page leaves with slide_out_top. onBackPressed routes here too.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_top);
    }

    private void findViews() {
        toolbar = findViewById(R.id.tool_bar);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_recommend);
        setSlideBack();
        findViews();
        initView();
    }

    private void initView() {
        setBaseBackToolbar(toolbar, "精彩热门视频");
        // The serializable extra is cast to a raw ArrayList. A missing extra or an empty list
        // falls into the empty state and returns before the RecyclerView is configured.
        ArrayList lists = (ArrayList) getIntent().getSerializableExtra("recommendList");
        if (lists == null || lists.size() ==0) {
            mLoadingView.setBackgroundColor(Color.BLACK);
            mLoadingView.getTextEmpty().setTextColor(Color.parseColor("#666666"));
            mLoadingView.getTextEmptyHint().setTextColor(Color.parseColor("#666666"));
            mLoadingView.showEmpty("真棒！内容全都看完啦", "去APP其他页面再看看吧", true);
            return;
        }
        VideoRecommendAdapter adapter = new VideoRecommendAdapter(this, lists);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // The spacing is 2 dp, converted to pixels for the screen density.
        recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtil.dp2px(this, 2)));

    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * RecyclerView ItemDecoration 间距
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        /**
         * Each item gets spacing on its left and bottom. Positions that are multiples of
         * SPAN_COUNT sit in the first column and get no left gap. For example, with SPAN_COUNT 3,
         * position 3 gives 3 % 3 = 0 and so left 0, while position 4 gives 1 and so keeps its left
         * spacing.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.bottom = spacing;
            if (parent.getChildLayoutPosition(view) % SPAN_COUNT == 0){
                outRect.left = 0;
            }
        }
    }
}
