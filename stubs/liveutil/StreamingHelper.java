// Stand-in for liveutil.StreamingHelper: the live-streaming engine's helper; the engine (camera, encoder, push) is not rebuilt: it keeps whether a stream and its music run.
package liveutil;

public class StreamingHelper {

    private static boolean streaming, mixing;
    private static livecallback.StreamingStateCallback callback;

    /** Who hears of the engine's restarts and microphone failures; none happen on this host. */
    public static void setStreamingStateCallback(livecallback.StreamingStateCallback c) { callback = c; }

    public static boolean isStreaming() { return streaming; }

    public static void startStreaming() { streaming = true; }

    public static void stopStreaming() { streaming = false; }

    /** Stops the background music mixed into the stream; tells whether any was playing. */
    public static boolean stopAudioMixing() {
        boolean was = mixing;
        mixing = false;
        return was;
    }
}
