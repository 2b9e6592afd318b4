/*
 * Lets a RecyclerView reorder items by drag through ItemTouchHelper. Each move goes to an
 * ItemTouchAdapter, and an optional DragFinishListener is told when a drag ends. Grids may drag in
 * all four directions, other layouts only up and down, and swiping is turned off.
 */
package com.pelmevex.app89845.activity.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 长按拖动排序：把移动交给适配器，拖动结束时通知监听者。
 */
public class ItemDragCallback extends ItemTouchHelper.Callback {

    public interface ItemTouchAdapter {
        void onItemMove(RecyclerView.ViewHolder holder, int fromPosition, int toPosition);

        void onItemDismiss(int position);
    }

    public interface DragFinishListener {
        void onFinishDrag();
    }

    private final ItemTouchAdapter adapter;
    private DragFinishListener dragListener;

    public ItemDragCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    public ItemDragCallback setDragListener(DragFinishListener dragListener) {
        this.dragListener = dragListener;
        return this;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The layout manager is checked on each gesture, so swapping a LinearLayoutManager for a
        // GridLayoutManager needs no other change.
        int dragFlags = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Swipe flags of 0 disable swiping, so a swipe never reaches onSwiped.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move took place, so the adapter must move its
        // data and notify here, or the dragged row and its data fall out of step.
        adapter.onItemMove(viewHolder, viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView runs once the gesture and its animation end; super resets the view's drag
        // state before the listener is told.
        super.clearView(recyclerView, viewHolder);
        if (dragListener != null) {
            dragListener.onFinishDrag();
        }
    }
}
