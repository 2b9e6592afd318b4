// Stand-in for the maker's listener.OnTapListener: told of a single tap on a picture.
package listener;

public interface OnTapListener {
    void onTap();
}
