// Stand-in for android-ffmpeg-java's ShellUtils: only its callback is used.
package org.ffmpeg.android;

public class ShellUtils {
    public interface ShellCallback {
        /** One line of the tool's output. */
        void shellOut(String line);

        /** The job ended; 0 when it worked. */
        void processComplete(int exitValue);
    }
}
