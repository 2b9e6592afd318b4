/*
 * Splits the gift list into ViewPager pages, each a four-column RecyclerView grid of one or two
 * rows. The constructor works out the rows per page, then builds one RecyclerView per page up
 * front, with all pages sharing one view pool. instantiateItem later gives each page a fresh
 * GiftListAdapter2 over its slice of the list. getCount depends on rowsPerPage, so createPages
 * must run after rowsPerPage is set.
 */
package com.pelmevex.app89845.wedgit.dialog.gift;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app89845.entity.gift.GiftDialogEntity;
import com.pelmevex.app89845.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {

    private List<GiftDialogEntity> gifts;
    private Context context;
    private List<RecyclerView> pageViews = new ArrayList<>();
    private int rowsPerPage = 0;

    private RecyclerView.RecycledViewPool recycledViewPool;

    public GiftPagerAdapter(Context context, List<GiftDialogEntity> gifts) {
        this.context = context;
        this.gifts = gifts;
        if (this.gifts == null) {
            this.gifts = new ArrayList<>();
        }
        if (this.gifts.size() > 0) {
            // Fewer than four gifts give one row, and four or more give two after the cap below;
            // for example, 3 gifts make 1 row and 5 gifts make 2.
            rowsPerPage = (this.gifts.size() / 4 + 1);
        }
        if (rowsPerPage > 2) {
            rowsPerPage = 2;
        }

        //所有页面共用一个RecycledViewPool，避免每个RecyclerView各自创建
        recycledViewPool = new RecyclerView.RecycledViewPool();
        createPages();
    }

    class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private Context context;

        public GridSpacingDecoration(Context context, int spanCount) {
            this.spanCount = spanCount;
            this.context = context;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only items in the first row, whose adapter positions are below spanCount, get a 5 dp
            // top gap; with 4 columns these are positions 0 to 3.
            if (parent.getChildAdapterPosition(view) / spanCount == 0) {
                outRect.set(0, ScreenUtil.dp2px(context, 5), 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    private void createPages() {
        for (int i = 0; i < getCount(); i++) {
            //创建RecycleView
            RecyclerView rv = new RecyclerView(context);
            GridLayoutManager glm = new GridLayoutManager(context, 4);
            rv.setRecycledViewPool(recycledViewPool);
            // Returns a page's item views to the shared pool when the page is detached, so other
            // pages can reuse them.
            glm.setRecycleChildrenOnDetach(true);
            rv.addItemDecoration(new GridSpacingDecoration(context, 4));
            rv.setLayoutManager(glm);
            pageViews.add(rv);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView rv = pageViews.get(position);
        int start = (position + 1) * 4;
        // With two rows and 20 gifts, page 1 has start 8 and end 16, so it slices items 8 to 15.
        // Page 2 computes end 24, which is capped to 20, so it slices items 16 to 19.
        int end = start * rowsPerPage > gifts.size() ? gifts.size() : start * rowsPerPage;
        List<GiftDialogEntity> pageData = gifts.subList(position * 4 * rowsPerPage, end);
        //进行解绑操作
        ViewGroup parent = (ViewGroup) rv.getParent();
        // A RecyclerView still attached to an earlier container must be removed first, because
        // addView rejects a child that already has a parent.
        if (parent != null) {
            parent.removeView(rv);
        }

        GiftListAdapter2 adapter = new GiftListAdapter2(context, pageData);
        rv.setAdapter(adapter);
        container.addView(rv);
        return rv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //注意ViewPager的item移除，需要传入RecyclerView，因为instantiateItem()传出的便是RecyclerView
        if (position < pageViews.size()) {
            ViewGroup parent = (ViewGroup) pageViews.get(position).getParent();
            if (parent != null) {
                container.removeView(pageViews.get(position));
            }
        }
    }

    @Override
    public int getCount() {
        int pageSize = 4 * rowsPerPage;
        if (pageSize == 0) {
            return 0;
        }
        // Rounds up: 20 gifts at 8 per page give 2 full pages plus 1 partial page, 3 in total. An
        // empty list gives 0 because rowsPerPage stays 0.
        return gifts.size() / pageSize + (gifts.size() % pageSize == 0 ? 0 : 1);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes ViewPager rebuild all pages after
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
