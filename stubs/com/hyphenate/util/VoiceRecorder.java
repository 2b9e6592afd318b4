// Stand-in for Easemob's voice recorder: records an AMR file with Android's MediaRecorder in the app's
// files folder; stopRecoding answers the length in seconds, or -1011 when the microphone can't be opened.
package com.hyphenate.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;

public class VoiceRecorder {
    /**
     * The handler is stored but never posted to; Easemob's recorder sends it the microphone level
     * while recording, which its voice view uses to animate.
     */
    private final Handler handler;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    public String startRecording(String baseDir, String name, Context context) {
        File dir = baseDir != null ? new File(baseDir) : new File(context.getFilesDir(), "voice");
        dir.mkdirs();
        file = new File(dir, name + ".amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder = null;
        }
        startTime = System.currentTimeMillis();
        return file.getAbsolutePath();
    }

    public void discardRecording() {
        release();
        if (file != null) {
            file.delete();
        }
    }

    public int stopRecoding() {
        if (recorder == null) {
            return -1011;
        }
        release();
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    private void release() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            recorder.release();
            recorder = null;
        }
    }
}
