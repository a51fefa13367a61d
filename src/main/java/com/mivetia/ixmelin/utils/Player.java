package com.mivetia.ixmelin.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * 播放语音消息（网络地址或本地文件）
 */
public class Player {

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playWhenPrepared;

    /**
     * 换成要播放的语音，异步准备；上一条还在放时停掉
     */
    public void intiPlayer(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    if (playWhenPrepared) {
                        mp.start();
                    }
                }
            });
        } else {
            mediaPlayer.reset();
        }
        prepared = false;
        playWhenPrepared = false;
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.i("Player", "intiPlayer: " + e);
        }
    }

    /**
     * 播放；还没准备好时准备好后自动播放
     */
    public void play() {
        if (mediaPlayer == null) {
            return;
        }
        if (prepared) {
            mediaPlayer.start();
        } else {
            playWhenPrepared = true;
        }
    }

    /**
     * 放掉播放器（页面关闭时）；之后再 intiPlayer 会新建一个
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
