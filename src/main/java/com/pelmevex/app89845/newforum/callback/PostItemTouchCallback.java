/*
 * Handles long-press drag reordering for a RecyclerView in which position 0 is pinned: that row
 * cannot be lifted, and nothing can be dropped onto it. getMovementFlags grants the directions,
 * and onMove checks both ends of every move before handing it to the ItemTouchAdapter. Swiping is
 * off through the same flags. Unlike the image callbacks, dragging here keeps the default drawing.
 */
package com.pelmevex.app89845.newforum.callback;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.entity.forum.newforum.ForumItemEntity;

import java.util.List;

/**
 * Attach via an ItemTouchHelper, which calls these overrides during touch handling.
 */
public class PostItemTouchCallback extends ItemTouchHelper.Callback {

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
    private List<ForumItemEntity> list;

    private ItemTouchAdapter itemTouchAdapter;

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public PostItemTouchCallback(ItemTouchAdapter adapter, List<ForumItemEntity> list) {
        itemTouchAdapter = adapter;
        this.list = list;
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
        // Pinned at every list size: position 0 gets flags 0, so even in a one-item list nothing
        // moves.
        if (viewHolder.getAdapterPosition() == 0) {
            return makeMovementFlags(0, 0);
        }
        // Grids move in all four directions and other layouts only up and down; no branch sets
        // swipe flags.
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
        // With swipe off and zero swipe flags, ItemTouchHelper does not begin a swipe from touch.
        return false;
    }

    /**
     * 回调该方法表示被拖动的视图已改变位置，需要刷新视图为数据源重新排版，此处我们只负责回调给需要处理的地方
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {

        // Fresh positions each call, because prior moves in the drag have shifted them.
        int srcPosition = srcViewHolder.getAdapterPosition();
        int targetPosition = targetViewHolder.getAdapterPosition();
        //拖动过程中不让拖动第一个
        if (srcPosition == 0 || targetPosition == 0) {
            // Covers both ends of a move: with 5 items, moving 2 onto 0 is refused, and row 0
            // cannot start a move.
            return false;
        }
        // 回调Adpater更新Data数据源
        itemTouchAdapter.onMove(srcPosition, targetPosition, srcViewHolder);
        // True tells ItemTouchHelper the adapter has already reordered its data.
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
        // The adapter receives this position minus one, so a holder at 3 is reported as 2, and one
        // at 1 as 0.
        int position = viewHolder.getAdapterPosition();
        // 回调Adapter去更新数据源，移除某一个Item的事件
        itemTouchAdapter.onSwiped(position - 1);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {
        // The base drawing applies in every state, including drag, so the lifted row is offset by
        // dX and dY.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Returns this so it chains after the constructor.
     */
    public PostItemTouchCallback setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
        return this;
    }

}
