// Stand-in for audio.AudioFocusHelper: the maker's audio-focus helper: asks Android for transient audio focus before a
// voice plays, so other audio yields.
package audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper {
    public static final AudioFocusHelper instance = new AudioFocusHelper();

    public boolean requestFocus(Activity activity) {
        if (activity == null) return false;
        AudioManager manager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        return manager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
