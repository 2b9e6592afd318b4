// Stand-in for SwipeRecyclerView 1.0.x's OnSwipeMenuItemClickListener (absent from the served 1.1.4): the 1.0.x
// callback, fed by 1.1.4's SwipeMenuItemClickListener, so 1.1.4's SwipeMenuRecyclerView takes it.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener extends SwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);

    @Override
    default void onItemClick(final SwipeMenuBridge menuBridge) {
        onItemClick(new Closeable() {
            @Override
            public void smoothCloseMenu() {
                menuBridge.closeMenu();
            }
        }, menuBridge.getAdapterPosition(), menuBridge.getPosition(), menuBridge.getDirection());
    }
}
