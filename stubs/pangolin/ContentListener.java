// Stand-in for the maker's pangolin.ContentListener: the events of a content-SDK page; each is a no-op unless
// overridden.
package pangolin;

import java.util.List;
import java.util.Map;

public abstract class ContentListener {
    public void onStart() { }

    public void onFinish() { }

    public void onDataLoaded(List<Map<String, Object>> items) { }

    public void onLoadFailed(int type, String link, Map<String, Object> item) { }

    public void onRequestStart(Map<String, Object> item) { }

    public void onItemShow(Map<String, Object> item) { }

    public void onItemClick(Map<String, Object> item) { }

    public void onItemEvent(Map<String, Object> item) { }

    public void onTypedEvent(int type, Map<String, Object> item) { }

    public void onItemPlay(Map<String, Object> item) { }

    public void onItemPause(Map<String, Object> item) { }

    public void onItemResume(Map<String, Object> item) { }

    public void onItemComplete(Map<String, Object> item) { }

    public void onItemClose(Map<String, Object> item) { }

    public void onItemLike(Map<String, Object> item) { }

    public void onItemComment(Map<String, Object> item) { }

    public void onItemShare(Map<String, Object> item) { }

    public void onBottomChanged(boolean isBottom, Map<String, Object> item) { }

    public void onBottomOutChanged(boolean isBottomOut, Map<String, Object> item) { }

    public void onOffScreenChanged(boolean isOffScreen) { }

    public void onAdapterTypeChanged(int adapterType) { }
}
