package com.mivetia.ixmelin.gif;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 显示网络gif：先下载到缓存目录（下过的直接用），下载时ProgressWheel和文字显示百分比，
 * 下完在GifImageView里播放；displayWidth大于0时按这个宽度和gif比例设置控件大小
 */
public class AlxGifHelper {

    public static void displayImage(final ProgressBar progressBar, final String url, final GifImageView gifView,
                                    final ProgressWheel progressWheel, final TextView tvProgress,
                                    final int displayWidth) {
        final File dir = new File(gifView.getContext().getCacheDir(), "gif");
        final File file = new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length() + ".gif");
        if (file.exists()) {
            show(progressBar, file, gifView, progressWheel, tvProgress, displayWidth);
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.setProgress(0);
        tvProgress.setVisibility(View.VISIBLE);
        tvProgress.setText("0%");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(dir, file.getName() + "." + Thread.currentThread().getId() + ".tmp");
                boolean ok = false;
                HttpURLConnection connection = null;
                try {
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(20000);
                    final int total = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        long done = 0;
                        int lastPercent = 0;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressWheel.setProgress(percent / 100f);
                                        tvProgress.setText(percent + "%");
                                    }
                                });
                            }
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    ok = part.renameTo(file);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (!ok) {
                        part.delete();
                    }
                }
                final boolean downloaded = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (downloaded) {
                            show(progressBar, file, gifView, progressWheel, tvProgress, displayWidth);
                        } else {
                            fail(progressBar, progressWheel, tvProgress);
                        }
                    }
                });
            }
        }).start();
    }

    private static void show(ProgressBar progressBar, File file, GifImageView gifView,
                             ProgressWheel progressWheel, TextView tvProgress, int displayWidth) {
        GifDrawable gif;
        try {
            gif = new GifDrawable(file);
        } catch (Throwable e) {
            // 文件坏了或解码库用不了
            file.delete();
            fail(progressBar, progressWheel, tvProgress);
            return;
        }
        progressBar.setVisibility(View.GONE);
        progressWheel.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);
        gifView.setImageDrawable(gif);
        if (displayWidth > 0 && gif.getIntrinsicWidth() > 0) {
            ViewGroup.LayoutParams lp = gifView.getLayoutParams();
            if (lp != null) {
                lp.width = displayWidth;
                lp.height = displayWidth * gif.getIntrinsicHeight() / gif.getIntrinsicWidth();
                gifView.setLayoutParams(lp);
            }
        }
    }

    private static void fail(ProgressBar progressBar, ProgressWheel progressWheel, TextView tvProgress) {
        progressBar.setVisibility(View.GONE);
        progressWheel.setVisibility(View.GONE);
        tvProgress.setVisibility(View.VISIBLE);
        tvProgress.setText("图片加载失败");
    }
}
