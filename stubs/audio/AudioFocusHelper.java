// Stand-in for audio.AudioFocusHelper: named by its callers, which call none of its members yet.
package audio;

public class AudioFocusHelper {
}
