// Stand-in for livecallback.StreamingStateCallback: the streaming engine's reports of a restarted stream and of a
// microphone that failed to record.
package livecallback;

public interface StreamingStateCallback {
    void onRestartStreamingHandled(int code);

    void onRecordAudioFailedHandled(int code);
}
