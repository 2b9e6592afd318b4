// Stand-in for videoplayer.VideoPlayerController: the maker controller of the third-party video player, which is not rebuilt here: it keeps the source and play state and renders nothing.
package videoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class VideoPlayerController {

    public static final VideoPlayerController INSTANCE = new VideoPlayerController();
    public static final VideoPlayerController instance = INSTANCE;
    private Object source;
    private boolean playing;

    public void initPlayView(Context context, View view, Object scaleMode, boolean loop) { }

    public void bindView(Activity activity, View view, Object scaleMode, boolean loop) { }

    public void setUrlSource(Object source) { this.source = source; }

    public void setSource(Object source) { this.source = source; }

    public void play() { playing = source != null; }

    public void release() {
        playing = false;
        source = null;
    }
}
