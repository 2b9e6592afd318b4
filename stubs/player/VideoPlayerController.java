// Stand-in for player.VideoPlayerController (TODO): members written from its callers.
package player;

public class VideoPlayerController {
}
