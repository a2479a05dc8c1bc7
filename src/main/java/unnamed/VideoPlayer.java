package unnamed;

import android.view.SurfaceHolder;

/**
 * Plays a video file on a surface within a range; times in microseconds.
 */
public interface VideoPlayer extends Player, SurfaceHolder.Callback {
    MediaFileInfo getMediaFileInfo();

    long getCurrentPositionUs();

    void setOnPlayStateListener(OnPlayStateListener listener);

    void setOnSeekListener(OnSeekListener listener);

    void setPlayRange(MediaFile range);

    void play();

    void pause();

    boolean isPlaying();

    void seekTo(long positionUs);
}
