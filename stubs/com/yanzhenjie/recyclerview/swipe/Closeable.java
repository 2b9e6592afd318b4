// Stand-in for SwipeRecyclerView 1.0.x's Closeable (absent from the served 1.1.4): closes the open swipe menu.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
