// Stand-in for ijkplayer's player interface (ijkplayer-java), which no registry serves. It holds
// what the app's IjkVideoView uses; AndroidMediaPlayer plays through android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Declares fewer members than ijkplayer's IMediaPlayer, which also has methods such as
 * getVideoWidth and setSurface.
 */
public interface IMediaPlayer {
    int MEDIA_INFO_BUFFERING_START = MediaPlayer.MEDIA_INFO_BUFFERING_START;
    int MEDIA_INFO_BUFFERING_END = MediaPlayer.MEDIA_INFO_BUFFERING_END;

    void setDataSource(String path) throws IOException;

    void setDisplay(SurfaceHolder holder);

    void prepareAsync();

    void start();

    void pause();

    void seekTo(long msec);

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    void release();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
