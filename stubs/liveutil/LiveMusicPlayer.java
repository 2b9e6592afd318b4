// Stand-in for liveutil.LiveMusicPlayer: the background-music player of a live stream; no audio is played here: it keeps whether music runs.
package liveutil;

public class LiveMusicPlayer {

    private static boolean playing;

    public static boolean isPlaying() { return playing; }

    public static void stop() { playing = false; }
}
