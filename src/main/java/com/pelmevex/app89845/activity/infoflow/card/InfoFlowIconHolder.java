/*
 * Shows a titled block of icon entrances as horizontally paged grids. bindIconEntrance builds an
 * IconPagerAdapter for the entity, toggles the title bar, and attaches the CircleIndicator only
 * when there is more than one page. The pager adapter builds one RecyclerView per page up front,
 * and all of them share the caller's RecycledViewPool. When a page is instantiated, the adapter
 * slices the item list into that page's sublist and hands it to an IconGridAdapter.
 * GridSpacingDecoration spaces the cells by column, and a cell's click goes through ScreenUtil and
 * clears its "new" badge once the entrance opens.
 */
package com.pelmevex.app89845.activity.infoflow.card;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.adapter.BaseViewHolder;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowIconEntranceEntity;
import com.pelmevex.app89845.util.ArticleReadManager;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.wedgit.CircleIndicator;
import com.pelmevex.app89845.wedgit.WrapContentHeightViewPager;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowIconHolder extends BaseViewHolder {

    public InfoFlowIconHolder(View view) {
        super(view);
    }

    /**
     * Rebinds the whole card: a fresh pager adapter is built on every call, so pages from an
     * earlier binding are replaced rather than updated.
     */
    public void bindIconEntrance(Context context, InfoFlowIconEntranceEntity entity,
            RecyclerView.RecycledViewPool recycledViewPool) {
        WrapContentHeightViewPager viewpager = (WrapContentHeightViewPager) getView(R.id.viewpager);
        ConstraintLayout top = (ConstraintLayout) getView(R.id.top);
        TextView tv_title = (TextView) getView(R.id.tv_title);

        IconPagerAdapter iconPagerAdapter = new IconPagerAdapter(context, entity, recycledViewPool);
        viewpager.setAdapter(iconPagerAdapter);

        // Only the value 1 shows the title bar; any other value hides it with GONE, so it takes no
        // space.
        if (entity.getShow_title() == 1) {
            top.setVisibility(View.VISIBLE);
            tv_title.setText(entity.getTitle());
        } else {
            top.setVisibility(View.GONE);
        }

        CircleIndicator circleIndicator = (CircleIndicator) getView(R.id.circleIndicator);
        // With one page or none, the dots are hidden and never wired to the pager; for example, 6
        // items at 4 per row and 2 rows fit on one page.
        if (iconPagerAdapter.getCount() <= 1) {
            circleIndicator.setVisibility(View.GONE);
        } else {
            circleIndicator.setVisibility(View.VISIBLE);
            circleIndicator.setViewPager(viewpager);
        }
    }

    /**
     * Splits the entity's items into pages of itemsPerRow * rowCount entries; each page's
     * RecyclerView is built once in the constructor and reused whenever the pager instantiates
     * that position.
     */
    class IconPagerAdapter extends PagerAdapter {

        private Context context;
        private List<RecyclerView> pageViews = new ArrayList<>();
        private List<InfoFlowIconEntranceEntity.Item> items;
        private int itemsPerRow;
        private int rowCount;
        private InfoFlowIconEntranceEntity entity;

        /**
         * Given to every page's RecyclerView, so icon cells released by one page can be reused by
         * another.
         */
        private RecyclerView.RecycledViewPool recycledPool;

        public IconPagerAdapter(Context context, InfoFlowIconEntranceEntity entity,
                RecyclerView.RecycledViewPool recycledPool) {
            this.context = context;
            this.recycledPool = recycledPool;
            this.items = entity.getItems();
            this.itemsPerRow = entity.getItem_per_row();
            this.rowCount = entity.getRow_num();
            this.entity = entity;
            createPageViews();
        }

        /**
         * The page count is taken once here, so pageViews.size() always equals getCount() for this
         * adapter.
         */
        private void createPageViews() {
            for (int i = 0; i < getCount(); i++) {
                RecyclerView recyclerView = new RecyclerView(context);
                // itemsPerRow is the span count, so each grid row holds that many icons, and the
                // decoration below uses the same number to find the first and last columns.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, itemsPerRow);
                recyclerView.setRecycledViewPool(recycledPool);
                // Makes the layout manager hand its children back to the shared pool when the
                // RecyclerView is detached from the window.
                gridLayoutManager.setRecycleChildrenOnDetach(true);
                recyclerView.addItemDecoration(new GridSpacingDecoration(context, itemsPerRow));
                recyclerView.setLayoutManager(gridLayoutManager);
                pageViews.add(recyclerView);
            }
        }

        @Override
        public int getCount() {
            // A rowCount of 0 means no paging limit: one page holds the whole list.
            if (rowCount == 0) {
                return 1;
            }
            int size = items.size();
            // Ceiling division: with 10 items, 4 per row and 2 rows, a page holds 8; 10 % 8 is 2,
            // so the result is 10 / 8 + 1 = 2 pages. 16 items give exactly 2 pages, and an empty
            // list gives 0.
            return (size % (itemsPerRow * rowCount) == 0) ?
                    size / (itemsPerRow * rowCount) :
                    size / (itemsPerRow * rowCount) + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView view = pageViews.get(position);

            // 先判断是否已经有父控件，如果有，需要从父控件中移除
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }

            List<InfoFlowIconEntranceEntity.Item> pageList = null;
            if (rowCount == 0) {
                pageList = items;
            } else {
                // Slices out this page's items. With 10 items and 8 per page, position 0 gets
                // subList(0, 8); position 1 gets subList(8, 10), because 8 * 2 = 16 exceeds 10.
                // subList returns a view on items, not a copy.
                pageList = itemsPerRow * (position + 1) * rowCount > items.size() ?
                        items.subList(position * itemsPerRow * rowCount, items.size()) :
                        items.subList(position * itemsPerRow * rowCount,
                                (position + 1) * itemsPerRow * rowCount);
            }

            // A new grid adapter is set on every instantiation; an icon_style of 1 switches the
            // cells to circular icons.
            view.setAdapter(new IconGridAdapter(context, pageList, entity.getIcon_style() == 1));

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages stay in pageViews rather than being discarded, so destroying only detaches the
            // view. The bounds check and the parent check skip positions whose page is missing or
            // already detached.
            if (position < pageViews.size()) {
                ViewParent viewParent = pageViews.get(position).getParent();
                if (viewParent != null) {
                    container.removeView(pageViews.get(position));
                }
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // 数据刷新时重新创建页面
            return POSITION_NONE;
        }
    }

    /**
     * Binds one page's items to home_grid_item cells: the name, the icon, a "new" or "hot" badge
     * and a click handler.
     */
    class IconGridAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        private Context context;
        private List<InfoFlowIconEntranceEntity.Item> items;
        /**
         * Created on the first round-icon bind, then reused as both the placeholder and the
         * failure image for every later cell of this adapter.
         */
        private ColorDrawable placeholderDrawable;
        private boolean roundIcon;

        public IconGridAdapter(Context context, List<InfoFlowIconEntranceEntity.Item> items,
                boolean roundIcon) {
            this.context = context;
            this.items = items;
            this.roundIcon = roundIcon;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.home_grid_item, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            final InfoFlowIconEntranceEntity.Item item = items.get(position);
            TextView tvn_name = (TextView) holder.getView(R.id.tv_name);
            final SimpleDraweeView sdv_icon = (SimpleDraweeView) holder.getView(R.id.sdv_icon);
            final ImageView imv_new = (ImageView) holder.getView(R.id.imv_new);
            final ImageView imv_hot = (ImageView) holder.getView(R.id.imv_hot);
            tvn_name.setText(item.getTitle());
            // Round style replaces the drawee hierarchy on each bind, clipping the icon to a
            // circle and showing a grey fill while loading or on failure.
            if (roundIcon) {
                if (placeholderDrawable == null) {
                    placeholderDrawable =
                            new ColorDrawable(context.getResources().getColor(R.color.grey_image_default_bg));
                }
                sdv_icon.setHierarchy(
                        new GenericDraweeHierarchyBuilder(context.getResources()).setRoundingParams(RoundingParams.asCircle())
                                .setPlaceholderImage(placeholderDrawable)
                                .setFailureImage(placeholderDrawable)
                                .build());
            }
            ImageUtils2.loadImage(sdv_icon, "" + item.getIcon(), 150, 150);

            // Subscript 0 shows no badge; 1 shows "new" until ScreenUtil has recorded the entrance
            // as clicked; 2 shows "hot".
            if (item.getSubscript() == 0) {
                imv_new.setVisibility(View.GONE);
                imv_hot.setVisibility(View.GONE);
            } else if (item.getSubscript() == 1) {
                if (ScreenUtil.isEntranceClicked(item.getId())) {
                    imv_new.setVisibility(View.GONE);
                    imv_hot.setVisibility(View.GONE);
                } else {
                    imv_new.setVisibility(View.VISIBLE);
                    imv_hot.setVisibility(View.GONE);
                }
            } else if (item.getSubscript() == 2) {
                imv_new.setVisibility(View.GONE);
                imv_hot.setVisibility(View.VISIBLE);
            }

            holder.rootView.setOnClickListener(new View.OnClickListener() {

                @Override public void onClick(View v) {
                    // Opens the entrance target. Only a result of 0 clears the "new" badge, by
                    // recording the click, setting subscript to 0 and rebinding the cell at the
                    // position captured when it was bound. markRead runs whatever the result.
                    int res = ScreenUtil.handleDirect(context, item.getDirect(), item.getNeed_login());
                    if (res == 0 && item.getSubscript() == 1) {
                        ScreenUtil.setEntranceClicked(item.getId());
                        item.setSubscript(0);
                        notifyItemChanged(position); // 刷新此对象
                    }
                    ArticleReadManager.getInstance().markRead(item.getId());
                }
            });
        }

        @Override public int getItemViewType(int position) {
            // A single constant view type for every cell, so grid cells from all pages share one
            // slot in the common pool.
            return 1000;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Puts a top gap above every cell and, in four-column grids, a 4dp inner gap beside the first
     * and last columns; other span counts get only the top gap.
     */
    class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int vertical_spacing_height;
        private int firstColumnRightSpace;//第一列item右边的间隙
        private int lastColumnLeftSpace;//最后一列item左边的间隙
        private int spanCount;

        public GridSpacingDecoration(Context context, int spanCount) {
            this.spanCount = spanCount;
            vertical_spacing_height = ScreenUtil.dp2px(context, 5.0f);
            if (spanCount == 4) {
                lastColumnLeftSpace = ScreenUtil.dp2px(context, 4.0f);
                firstColumnRightSpace = ScreenUtil.dp2px(context, 4.0f);
            } else {
                lastColumnLeftSpace = ScreenUtil.dp2px(context, 0.0f);
                firstColumnRightSpace = ScreenUtil.dp2px(context, 0.0f);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Column comes from the adapter position: with spanCount 4, positions 0 and 4 are
            // first-column cells, and 3 and 7 are last-column cells. A view without an adapter
            // position gives -1, and -1 % 4 is -1, so it gets only the top gap. A spanCount of 1
            // sends every cell to the first branch.
            if (position % spanCount == 0) {
                outRect.set(0, vertical_spacing_height, firstColumnRightSpace, 0);
            } else if (position % spanCount == spanCount - 1) {
                outRect.set(lastColumnLeftSpace, vertical_spacing_height, 0, 0);
            } else {
                outRect.set(0, vertical_spacing_height, 0, 0);
            }
        }
    }
}
