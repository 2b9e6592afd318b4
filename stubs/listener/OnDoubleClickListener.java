// Stand-in for the maker's listener.OnDoubleClickListener: told of a double tap.
package listener;

public interface OnDoubleClickListener {
    void onDoubleClick();
}
