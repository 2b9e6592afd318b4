// Stand-in for player.VideoPlayerController: the maker controller of the third-party video player, which is not rebuilt here: it keeps the play state and speed and renders nothing.
package player;

public class VideoPlayerController {

    public static final VideoPlayerController INSTANCE = new VideoPlayerController();
    private boolean paused;
    private float speed = 1f;

    public void pause() { paused = true; }

    public void resume() { paused = false; }

    public void setSpeed(float speed) { this.speed = speed; }
}
