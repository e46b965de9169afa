// Stand-in for ijkplayer's IjkMediaPlayer (native player, not available here): keeps its state, plays nothing,
// and answers prepareAsync with an error (MEDIA_ERROR_UNKNOWN) on the main thread.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnBufferingUpdateListener bufferingUpdateListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private String dataSource;
    private boolean playing;

    public void setOption(int category, String name, long value) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setDataSource(String path) throws IOException {
        dataSource = path;
    }

    public void setSurface(Surface surface) {
    }

    public void setVolume(float left, float right) {
    }

    /**
     * Nothing is ever prepared: the error listener gets onError(this, 1, 0) on the main thread and
     * onPrepared never fires. ijkplayer instead prepares the source and calls onPrepared.
     */
    public void prepareAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (errorListener != null) errorListener.onError(this, 1, 0);
        });
    }

    @Override
    public void start() {
        playing = dataSource != null;
    }

    public void pause() {
        playing = false;
    }

    @Override
    public void stop() {
        playing = false;
    }

    public void reset() {
        playing = false;
        dataSource = null;
    }

    public void release() {
        reset();
    }

    /**
     * The seek-complete listener is called at once, on the caller's thread, and the position never
     * moves. ijkplayer reports completion only after the seek.
     */
    public void seekTo(long msec) {
        if (seekCompleteListener != null) seekCompleteListener.onSeekComplete(this);
    }

    /**
     * This is a fixed 0, as is getDuration.
     */
    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        bufferingUpdateListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        videoSizeChangedListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        infoListener = l;
    }
}
