// Stand-in for videoplayer.VideoPlayerController (TODO): members written from its callers.
package videoplayer;

public class VideoPlayerController {
}
