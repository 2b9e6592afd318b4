/*
 * Renders a single vlayout row that holds a paged grid of entrance icons, with an optional title
 * bar and a dot indicator. Each bind builds a fresh IconPagerAdapter from the entity. That adapter
 * splits the entity's items into pages of itemsPerRow times rowNum entries and gives each page its
 * own RecyclerView, laid out as a grid with itemsPerRow columns. All page grids share the
 * RecycledViewPool passed into the delegate. GridSpacingDecoration adds top and edge spacing to
 * every cell.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.infoflow.adapter.EntranceAdapter;
import com.pelmevex.app89845.base.adapter.BaseViewHolder;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowIconEntranceEntity;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.wedgit.CircleIndicator;
import com.pelmevex.app89845.wedgit.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowIconEntranceDelegate extends com.alibaba.android.vlayout.DelegateAdapter.Adapter {

    private Context context;
    private InfoFlowIconEntranceEntity entity;
    private LayoutInflater inflater;
    private RecyclerView.RecycledViewPool recycledPool;

    public InfoFlowIconEntranceDelegate(Context context, InfoFlowIconEntranceEntity entity, RecyclerView.RecycledViewPool recycledPool) {
        this.context = context;
        this.entity = entity;
        this.recycledPool = recycledPool;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int i) {
        // A constant type for the one row; onCreateViewHolder does not branch on it.
        return 209;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // The whole entrance block is one adapter item; paging happens inside it.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public IconEntranceViewHolder createHolder(ViewGroup parent, int viewType) {
        return new IconEntranceViewHolder(inflater.inflate(R.layout.item_info_flow_icon_entrance, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((IconEntranceViewHolder) holder, position);
    }

    public void bindViewHolder(IconEntranceViewHolder holder, int position) {
        holder.bindData(context, entity, recycledPool);
    }


    class IconEntranceViewHolder extends BaseViewHolder {


        IconEntranceViewHolder(View itemView) {
            super(itemView);
        }

        public void bindData(final Context context, InfoFlowIconEntranceEntity entity, RecyclerView.RecycledViewPool recycledPool) {
            WrapContentHeightViewPager viewPager = (WrapContentHeightViewPager) getView(R.id.viewpager);
            ConstraintLayout topLayout = (ConstraintLayout) getView(R.id.top);
            TextView titleView = (TextView) getView(R.id.tv_title);
            // A new pager adapter is built on every bind, so the pages and their grids reflect the
            // entity as it is at that bind.
            IconPagerAdapter pagerAdapter = new IconPagerAdapter(context, entity, recycledPool);
            viewPager.setAdapter(pagerAdapter);

            if (entity.getShow_title() == 1) {
                topLayout.setVisibility(View.VISIBLE);
                titleView.setText(entity.getTitle());
            } else {
                topLayout.setVisibility(View.GONE);
            }

            CircleIndicator circleIndicator = (CircleIndicator) getView(R.id.circleIndicator);
            // The indicator is shown and attached only when there are two or more pages; a single
            // page hides it.
            if (pagerAdapter.getCount() > 1) {
                circleIndicator.setVisibility(View.VISIBLE);
                circleIndicator.setViewPager(viewPager);
            } else {
                circleIndicator.setVisibility(View.GONE);
            }
        }

        class IconPagerAdapter extends android.support.v4.view.PagerAdapter {

            private Context context;
            private InfoFlowIconEntranceEntity entity;
            private List<InfoFlowIconEntranceEntity.Item> items;
            /**
             * Column count of each page grid. Together with rowNum it sets the page size.
             */
            private int itemsPerRow;
            /**
             * Rows per page. 0 means no paging: all items go on one page.
             */
            private int rowNum;
            /**
             * One RecyclerView is built per page and kept by page index, so instantiateItem reuses
             * the same instance for a position.
             */
            private List<RecyclerView> pageViews = new ArrayList<>();
            private RecyclerView.RecycledViewPool recycledPool;


            public IconPagerAdapter(Context context, InfoFlowIconEntranceEntity entity, RecyclerView.RecycledViewPool recycledPool) {
                this.context = context;
                this.recycledPool = recycledPool;
                items = entity.getItems();
                itemsPerRow = entity.getItem_per_row();
                rowNum = entity.getRow_num();
                this.entity = entity;
                // Must run after items, itemsPerRow and rowNum are assigned, because initPages
                // calls getCount, which reads all three.
                initPages();
            }

            private void initPages() {
                for (int i = 0; i < getCount(); i++) {
                    RecyclerView recyclerView = new RecyclerView(context);
                    GridLayoutManager lm = new GridLayoutManager(context, itemsPerRow);
                    // Sharing the pool lets icon holders move between page grids instead of being
                    // inflated again. Recycling children on detach hands them back to that pool
                    // when a page leaves the window.
                    recyclerView.setRecycledViewPool(recycledPool);
                    lm.setRecycleChildrenOnDetach(true);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.addItemDecoration(new GridSpacingDecoration(context, itemsPerRow));
                    recyclerView.setLayoutManager(lm);
                    pageViews.add(recyclerView);
                }


            }

            @Override
            public int getCount() {

                if (rowNum == 0) {
                    return 1;
                }

                int length = items.size();

                // Ceiling division of the item count by the page size. Example: 10 items, 4 per
                // row and 2 rows give a page size of 8; 10 % 8 is 2, so the result is 10 / 8 + 1 =
                // 2 pages. With no items it returns 0.
                return (length % (itemsPerRow * rowNum) == 0) ? (length / (itemsPerRow * rowNum)) : (length / (itemsPerRow * rowNum) + 1);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                RecyclerView pageView = pageViews.get(position);

                // The same RecyclerView is reused for a position, and a view that still has a
                // parent cannot be added to another ViewGroup, so it is detached first.
                ViewGroup parent = (ViewGroup) pageView.getParent();
                if (parent != null) {
                    parent.removeView(pageView);
                }
                List<InfoFlowIconEntranceEntity.Item> adapterItems = null;
                if (rowNum == 0) {
                    adapterItems = items;
                } else {
                    // Clamps the end of the page slice to the list size. Continuing the example,
                    // page 0 gives subList(0, 8); page 1 starts at 8, and its end is min(16, 10) =
                    // 10, giving subList(8, 10).
                    int endIndex = (position + 1) * itemsPerRow * rowNum > items.size() ? items.size() : (position + 1) * itemsPerRow * rowNum;
                    adapterItems = items.subList(position * itemsPerRow * rowNum, endIndex);
                }
                // A new EntranceAdapter is set each time a page is instantiated. The boolean is
                // true only when icon_style is 1.
                EntranceAdapter adapter = new EntranceAdapter(context, adapterItems, entity.getIcon_style()==1);
                pageView.setAdapter(adapter);
                container.addView(pageView);
                return pageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page only when the position is within the prebuilt pages and the
                // page is still attached to a parent.
                if (position < pageViews.size() && (ViewGroup) pageViews.get(position).getParent() != null) {
                    container.removeView(pageViews.get(position));
                }
            }

            @Override
            public int getItemPosition(Object object) {
                // -2 marks every page as changed so they get re-created
                return -2;
            }
        }
    }

    class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int topSpacing;
        private int rightEdgeSpacing;
        private int leftEdgeSpacing;

        public GridSpacingDecoration(Context context, int spanCount) {
            this.spanCount = spanCount;
            topSpacing = ScreenUtil.dip2px(context, 5.0F);
            // Only a four-column grid gets 4dp edge spacing. Every other column count gets 0,
            // while all cells get 5dp top spacing.
            if (spanCount == 4) {
                leftEdgeSpacing = ScreenUtil.dip2px(context, 4.0F);
                rightEdgeSpacing = ScreenUtil.dip2px(context, 4.0F);
            } else {
                leftEdgeSpacing = ScreenUtil.dip2px(context, 0.0F);
                rightEdgeSpacing = ScreenUtil.dip2px(context, 0.0F);
            }

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column is position % spanCount. The first column gets spacing on its right, the
            // last column on its left, and middle columns get top spacing only. Example with 4
            // columns: position 4 is column 0, position 7 is column 3, and position 5 is a middle
            // column.
            if (position % spanCount == 0) {
                outRect.set(0, topSpacing, rightEdgeSpacing, 0);
            } else if (position % spanCount == (spanCount - 1)) {
                outRect.set(leftEdgeSpacing, topSpacing, 0, 0);
            } else {
                outRect.set(0, topSpacing, 0, 0);
            }
        }
    }
}
