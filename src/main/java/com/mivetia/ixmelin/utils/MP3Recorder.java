/*
 * Wraps MediaRecorder for one output file. start builds and starts a recorder only when none is
 * active, and stop ends it, releases it and notifies the StopListener. The recorder field doubles
 * as the state, with null meaning idle, so start and stop can be called repeatedly and each new
 * recording overwrites the file.
 */
package com.mivetia.ixmelin.utils;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 语音消息录音：麦克风录成 AAC（ADTS）写到给定文件，每次 start 覆盖上一次的录音
 */
public class MP3Recorder {

    private final File file;
    private MediaRecorder recorder;
    private StopListener stopListener;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void setStopListener(StopListener stopListener) {
        this.stopListener = stopListener;
    }

    /**
     * 开始录音；正在录时不重复开始
     */
    public void start() throws IOException {
        if (recorder != null) {
            return;
        }
        // MediaRecorder's state machine requires source, format, encoder and output file to be set
        // in this order before prepare.
        MediaRecorder mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(file.getAbsolutePath());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and not stored, so the object stays idle and
            // start can be tried again. Runtime errors are rethrown wrapped as IOException.
            mediaRecorder.release();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        recorder = mediaRecorder;
    }

    /**
     * 停止录音、写完文件后回调 StopListener.onStop；没在录时什么也不做
     */
    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录音太短时没有数据，文件不完整
            Log.i("MP3Recorder", "stop: " + e);
        }
        // Release and reset run even when stop threw, and the listener is still called, so it may
        // see an incomplete file.
        recorder.release();
        recorder = null;
        if (stopListener != null) {
            stopListener.onStop();
        }
    }

    public interface StopListener {
        void onStop();
    }
}
