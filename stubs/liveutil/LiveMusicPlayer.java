// Stand-in for liveutil.LiveMusicPlayer: named by its callers, which call none of its members yet.
package liveutil;

public class LiveMusicPlayer {
}
