// Stand-in for audio.AudioFocusHelper (TODO): members written from its callers.
package audio;

public class AudioFocusHelper {
}
