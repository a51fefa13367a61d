package com.mivetia.ixmelin.vidio;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;

/**
 * 录制短视频的控件：显示后置相机的预览，record 开始录制（最长 15 秒），
 * 每过一秒用 onTime 报剩余秒数，stop 或到 15 秒时结束，用 onRecordFinish 交出文件路径和录制秒数。
 */
public class MovieRecorderView extends FrameLayout implements SurfaceHolder.Callback {
    private static final int MAX_TIME = 15;// 最长录制秒数
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private File recordFile;
    private int timeCount;
    private OnRecordFinishListener onRecordFinishListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            timeCount++;
            if (onRecordFinishListener != null) {
                onRecordFinishListener.onTime(MAX_TIME - timeCount);
            }
            if (timeCount >= MAX_TIME) {
                stop();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 开始录制，正在录制时不做任何事 */
    public void record(OnRecordFinishListener onRecordFinishListener) {
        if (mediaRecorder != null) {
            return;
        }
        this.onRecordFinishListener = onRecordFinishListener;
        if (camera == null) {
            openCamera();
        }
        if (camera == null) {
            Toast.makeText(getContext(), "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        dir.mkdirs();
        recordFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        try {
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            if (surfaceHolder != null) {
                mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            }
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoSize(640, 480);
            mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
            mediaRecorder.setOrientationHint(90);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            Log.w("MovieRecorderView", "录制失败", e);
            releaseRecorder();
            recordFile.delete();
            Toast.makeText(getContext(), "录制失败", Toast.LENGTH_SHORT).show();
            return;
        }
        timeCount = 0;
        handler.postDelayed(timeTask, 1000);
    }

    /** 结束录制并交出文件；没有在录制时不做任何事 */
    public void stop() {
        if (mediaRecorder == null) {
            return;
        }
        handler.removeCallbacks(timeTask);
        boolean saved = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // 刚开始就停止时没有录到数据
            saved = false;
        }
        releaseRecorder();
        if (!saved) {
            recordFile.delete();
            Toast.makeText(getContext(), "录制时间太短", Toast.LENGTH_SHORT).show();
        } else if (onRecordFinishListener != null) {
            onRecordFinishListener.onRecordFinish(recordFile.getAbsolutePath(), timeCount);
        }
    }

    private void openCamera() {
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setDisplayOrientation(90);
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            }
        } catch (Exception e) {
            Log.w("MovieRecorderView", "无法打开相机", e);
            releaseCamera();
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (camera == null) {
            openCamera();
        } else {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                Log.w("MovieRecorderView", "预览失败", e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        handler.removeCallbacks(timeTask);
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.w("MovieRecorderView", "录制中断", e);
            }
            releaseRecorder();
        }
        releaseCamera();
    }

    public interface OnRecordFinishListener {
        /** 录制完成：文件路径和录制的秒数 */
        void onRecordFinish(String path, int dtime);

        /** 每过一秒：剩余的秒数 */
        void onTime(int lastTime);
    }
}
