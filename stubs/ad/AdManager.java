// Stand-in for ad.AdManager: the maker's in-feed ad loader, an ad service that is not rebuilt: no ad loads (the listener hears loadFail).
package ad;

import android.content.Context;
import android.view.ViewGroup;

public class AdManager {

    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() { return instance; }

    public void loadAd(Context context, String posId, ViewGroup container, AdListener listener) {
        listener.loadFail();
    }

    public void destroy() { }
}
