/*
 * Drives long-press drag reordering of a RecyclerView and hands each accepted move to the
 * ItemTouchAdapter given at construction. ItemTouchHelper first asks getMovementFlags which
 * directions a row may travel, then calls onMove each time the dragged row crosses another row.
 * Both methods refuse the last row while the adapter holds fewer than 9 items, so that row cannot
 * be lifted and nothing can be dropped onto it. Swiping is turned off, and the dragged row skips
 * the default drawing.
 */
package com.pelmevex.app89845.newforum.callback;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Attach this through an ItemTouchHelper; the helper, not callers, invokes the overrides below.
 */
public class ChooseImageTouchCallback extends ItemTouchHelper.Callback {

    /**
     * onMove is called for every accepted move and onSwiped from the swipe callback; the
     * implementer must reorder its own data and notify the RecyclerView.
     */
    public interface ItemTouchAdapter {
        void onMove(int srcPosition, int targetPosition, RecyclerView.ViewHolder srcViewHolder);

        void onSwiped(int position);

        void onStartDrag(int position, RecyclerView.ViewHolder srcViewHolder);

        void onFinishDrag(int position, RecyclerView.ViewHolder srcViewHolder);
    }

    public interface OnDragListener {
        void onStartDrag(int position, RecyclerView.ViewHolder srcViewHolder);

        void onFinishDrag(int position, RecyclerView.ViewHolder srcViewHolder);
    }

    private Drawable background = null;
    private int bkcolor = Color.WHITE;
    private OnDragListener onDragListener;

    private ItemTouchAdapter itemTouchAdapter;

    public ChooseImageTouchCallback(ItemTouchAdapter adapter) {
        itemTouchAdapter = adapter;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * 回调该方法的方法用于判断我们是否可以移动Item条目
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The last row is locked only while the count is below 9: with 5 items, position 4 gets
        // flags 0 and cannot be picked up, but with 9 items position 8 moves like any other.
        if (viewHolder.getAdapterPosition() == recyclerView.getAdapter().getItemCount()-1 && recyclerView.getAdapter().getItemCount() < 9) {
                    return makeMovementFlags(0, 0);
        }
        // A grid allows all four directions because neighbours sit beside the row as well as above
        // and below it; both branches pass 0 for swipe flags.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        } else {
            // 设置可移动的方向 这里设置的为上下移动
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // 设置可响应长按后拖动
        return true;
    }

    /**
     * 是否可以滑动,这里设置false，不支持滑动
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        // Together with the zero swipe flags, this keeps ItemTouchHelper from starting a swipe
        // from touch.
        return false;
    }

    /**
     * 回调该方法表示被拖动的视图已改变位置，需要刷新视图为数据源重新排版，此处我们只负责回调给需要处理的地方
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {

        // Positions are read on each call because earlier moves in the same drag have already
        // shifted them.
        int srcPosition = srcViewHolder.getAdapterPosition();
        int targetPosition = targetViewHolder.getAdapterPosition();
        //拖动过程中不让拖动最后一个
        if (srcPosition == recyclerView.getAdapter().getItemCount()-1 && recyclerView.getAdapter().getItemCount() < 9) {
            // Returning false makes ItemTouchHelper leave the row in place; with 6 items, a drag
            // from position 5 is rejected.
            return false;
        }
        // Blocks drops onto the locked last row: with 4 items, moving 1 onto 3 returns false while
        // moving 1 onto 2 goes through.
        if(targetPosition == recyclerView.getAdapter().getItemCount()-1 && recyclerView.getAdapter().getItemCount() < 9){
            return false;
        }
        // 回调Adpater更新Data数据源
        itemTouchAdapter.onMove(srcPosition, targetPosition, srcViewHolder);
        // True tells ItemTouchHelper the move happened, so the adapter's onMove must already have
        // moved the data and notified the view.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 侧滑删除被滑动的Item回调的方法
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is forwarded unchanged, whereas PostItemTouchCallback subtracts one.
        int position = viewHolder.getAdapterPosition();
        // 回调Adapter去更新数据源，移除某一个Item的事件
        itemTouchAdapter.onSwiped(position);
    }

    /**
     * 拖拽时不走默认绘制
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {
        // While dragging, the base drawing that offsets the row by dX and dY is skipped; other
        // action states still draw through the base class.
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG) {// 不是拖拽时需要绘制
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * Returns this so the setter can be chained onto the constructor.
     */
    public ChooseImageTouchCallback setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
        return this;
    }

}
