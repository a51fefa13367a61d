package com.mivetia.ixmelin.vidio;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频播放管理：把播放地址交给 IjkVideoView，并把播放器的状态报给 PlayerStateListener
 * （加载中、开始播放、播放完、出错）。
 */
public class PlayerManager {
    private Context context;
    private IjkVideoView videoView;
    private String url;
    private boolean fullScreenOnly;
    private boolean inFullScreen;
    private PlayerStateListener playerStateListener;
    private IMediaPlayer.OnPreparedListener onPreparedListener;

    public PlayerManager(Context context) {
        this.context = context;
    }

    public void setIjkVideoView(IjkVideoView ijkVideoView) {
        this.videoView = ijkVideoView;
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                if (playerStateListener != null && videoView.isPlaying()) {
                    playerStateListener.onPlay();
                }
            }
        });
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (playerStateListener != null) {
                    playerStateListener.onComplete();
                }
            }
        });
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (playerStateListener != null) {
                    playerStateListener.onError();
                }
                return true;
            }
        });
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (playerStateListener == null) {
                    return false;
                }
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    playerStateListener.onLoading();
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    playerStateListener.onPlay();
                }
                return true;
            }
        });
    }

    /** 设置播放地址并开始加载播放 */
    public void play(String url) {
        this.url = url;
        if (videoView == null) {
            return;
        }
        if (playerStateListener != null) {
            playerStateListener.onLoading();
        }
        videoView.setVideoPath(url);
        videoView.start();
    }

    /** 是否已有播放地址（停止后没有） */
    public boolean isURL() {
        return url != null;
    }

    public void start() {
        if (videoView != null) {
            videoView.start();
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        url = null;
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public void seekTo(int msec) {
        if (videoView != null) {
            videoView.seekTo(msec);
        }
    }

    /** 总时长(毫秒)，加载完成前为 0 */
    public int getDuration() {
        return videoView == null ? 0 : videoView.getDuration();
    }

    public int getCurrentPosition() {
        return videoView == null ? 0 : videoView.getCurrentPosition();
    }

    /** 画面的缩放方式，控件只有 "fillParent"：画面铺满控件 */
    public void setScaleType(String scaleType) {
    }

    /** 只允许全屏（横屏）播放 */
    public void setFullScreenOnly(boolean fullScreenOnly) {
        this.fullScreenOnly = fullScreenOnly;
    }

    /** 全屏时横屏并隐藏状态栏；退出全屏时回到竖屏并显示状态栏 */
    public void playInFullScreen(boolean fullScreen) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (fullScreen || fullScreenOnly) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            inFullScreen = true;
        } else if (inFullScreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            inFullScreen = false;
        }
    }

    public void setPlayerStateListener(PlayerStateListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public interface PlayerStateListener {
        void onComplete();

        void onError();

        void onLoading();

        void onPlay();
    }
}
