// Stand-in for the maker's ad.AdListener: the events of an in-feed ad.
package ad;

public interface AdListener {
    void onLoaded();

    void loadFail();

    void onClick();

    void onClose();
}
