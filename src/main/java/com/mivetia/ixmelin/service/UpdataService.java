/*
 * Downloads an update package, from the URL in the start intent's path extra, on a background
 * thread into a fixed file name in the app's download folder. Progress goes to one ongoing
 * notification. On success that notification is replaced, under the same id, by a tap-to-install
 * notification; on failure it is cancelled and a toast is shown. Both endings are posted to the
 * main thread through handler, where they clear the downloading flag and stop the service; success
 * also opens the installer. The flag makes start requests that arrive during a download do
 * nothing.
 */
package com.mivetia.ixmelin.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包：intent 的 "path" 是安装包的地址。通知栏显示下载进度，
 * 下载完打开安装界面，通知点击也可再次安装。
 */
public class UpdataService extends Service {
    private static final String CHANNEL_ID = "updata";
    private static final int NOTIFY_ID = 1001;
    private NotificationManager notificationManager;
    /**
     * Main-thread handler: finished and failed run on it rather than on the download thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set in onStartCommand and cleared in finished or failed, all on the main thread.
     */
    private boolean downloading = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels are required from Android 8.0; low importance keeps progress
        // updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新",
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing path extra means there is nothing to download.
        final String path = intent == null ? null : intent.getStringExtra("path");
        // 正在下载时不再重复下载
        if (path == null || downloading) {
            return START_NOT_STICKY;
        }
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                downLoad(path);
            }
        }).start();
        // Not sticky: if the process is killed, the system does not restart the service to resume
        // the download.
        return START_NOT_STICKY;
    }

    private void downLoad(String path) {
        // The app-specific external folder can be null when shared storage is unavailable, so
        // internal files are used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        // The file name is the same each time, so a new download overwrites the previous package.
        final File apk = new File(dir, "ixmelin_update.apk");
        // Shows 0% before connecting, so the notification appears at once.
        showProgress(0);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            // The value is -1 when the server sends no length; progress then stays at 0% for the
            // whole download.
            int length = conn.getContentLength();
            InputStream is = conn.getInputStream();
            OutputStream os = null;
            try {
                os = new FileOutputStream(apk);
                byte[] buffer = new byte[8192];
                long total = 0;
                int progress = 0;
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    total += len;
                    // 进度每变化 1% 才刷新通知
                    if (length > 0 && total * 100 / length > progress) {
                        progress = (int) (total * 100 / length);
                        showProgress(progress);
                    }
                }
            } finally {
                // Streams and the connection are released whether the copy ends normally or
                // throws; an exception still reaches the catch below.
                if (os != null) {
                    os.close();
                }
                is.close();
                conn.disconnect();
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finished(apk);
                }
            });
        } catch (Exception e) {
            // Any failure ends here, such as a malformed URL, a connection or read timeout, or a
            // write error.
            Log.e("UpdataService", "下载失败", e);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    failed();
                }
            });
        }
    }

    private void showProgress(int progress) {
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载新版本")
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setOngoing(true)
                .build();
        notificationManager.notify(NOTIFY_ID, notification);
    }

    private void finished(File apk) {
        Intent install = installIntent(apk);
        // FLAG_IMMUTABLE exists from API 23 on, and newer Android versions require a mutability
        // flag on PendingIntents.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle("新版本下载完成")
                .setContentText("点击安装")
                .setContentIntent(PendingIntent.getActivity(this, 0, install, flags))
                .setAutoCancel(true)
                .build();
        notificationManager.notify(NOTIFY_ID, notification);
        // Opens the installer right away as well; the notification keeps the same intent for a
        // later tap.
        startActivity(install);
        downloading = false;
        // The flag is cleared before stopping, so a later start can download again.
        stopSelf();
    }

    private void failed() {
        notificationManager.cancel(NOTIFY_ID);
        Toast.makeText(getApplicationContext(), "下载失败，请重新下载", Toast.LENGTH_SHORT).show();
        downloading = false;
        stopSelf();
    }

    //安装
    private Intent installIntent(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android 7.0, file URIs may not leave the app, so a FileProvider content URI with a
        // read grant is used. Its authority must match a provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".updata.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the activity is started from a Service context, not from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
