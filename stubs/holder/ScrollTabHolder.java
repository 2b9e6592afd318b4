// Stand-in for the maker's holder.ScrollTabHolder: the type of what coordinates pages that scroll under one header.
package holder;

import android.widget.AbsListView;

public interface ScrollTabHolder {
    void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int position);
}
