// Stand-in for player.VideoPlayerController: the maker's controller of the third-party video player (a device, not
// rebuilt here). It renders nothing: a source that is a readable file on this machine starts (state 3, paused 4), any
// other source reports an error (state 7), and each change goes to the state listener, as the player reports it.
package player;

import com.aliyun.player.IPlayer;

import java.io.File;

public class VideoPlayerController {

    public static final int STARTED = 3;
    public static final int PAUSED = 4;
    public static final int ERROR = 7;
    public static final VideoPlayerController INSTANCE = new VideoPlayerController();
    private String source;
    private int state;
    private float speed = 1f;
    private IPlayer.OnStateChangedListener listener;

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener listener) { this.listener = listener; }

    public void play(String url) {
        source = url;
        String path = url == null ? "" : url.replaceFirst("^file://", "");
        setState(!path.isEmpty() && new File(path).canRead() ? STARTED : ERROR);
    }

    public void pause() { if (state == STARTED) setState(PAUSED); }

    public void resume() { if (state == PAUSED) setState(STARTED); }

    public void stop() {
        source = null;
        setState(0);
    }

    public String getSource() { return source; }

    public void setSpeed(float speed) { this.speed = speed; }

    private void setState(int state) {
        this.state = state;
        if (listener != null) listener.onStateChanged(state);
    }
}
