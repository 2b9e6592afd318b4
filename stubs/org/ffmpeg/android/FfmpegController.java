// Stand-in for android-ffmpeg-java's FfmpegController (it runs a bundled native ffmpeg binary, which
// can't be had here). Work is handed to Android: a cut copies the samples of the chosen range with
// MediaExtractor and MediaMuxer; with no encoder, "compressing" writes the input unchanged.
// Each job runs on the caller's thread and ends with processComplete(0); a failure is thrown.
package org.ffmpeg.android;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class FfmpegController {
    public FfmpegController(Context context, File workDir) {
    }

    public void compressVideo(String in, String out, int width, int height, ShellUtils.ShellCallback callback)
            throws IOException {
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = is.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
        }
        callback.shellOut("copied " + in + " to " + out + " (not re-encoded)");
        callback.processComplete(0);
    }

    public void cropVideo(String in, String out, long startMs, long durationMs, ShellUtils.ShellCallback callback)
            throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(in);
            muxer = new MediaMuxer(out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int tracks = extractor.getTrackCount();
            int[] map = new int[tracks];
            for (int i = 0; i < tracks; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                map[i] = muxer.addTrack(format);
            }
            muxer.start();
            long startUs = startMs * 1000, endUs = (startMs + durationMs) * 1000;
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                long time = extractor.getSampleTime();
                if (time > endUs) {
                    break;
                }
                info.offset = 0;
                info.presentationTimeUs = Math.max(0, time - startUs);
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(map[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                    // a muxer that never started has nothing to release
                }
            }
        }
        callback.shellOut("cut " + in + " from " + startMs + " ms for " + durationMs + " ms to " + out);
        callback.processComplete(0);
    }

    /** A cut at the given size: with no encoder the frames keep their size. */
    public void cropVideo(String in, String out, long startMs, long durationMs, int width, int height,
            ShellUtils.ShellCallback callback) throws IOException {
        cropVideo(in, out, startMs, durationMs, callback);
    }
}
