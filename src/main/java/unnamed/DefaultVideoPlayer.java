/*
 * Plays one media file through a MediaPlayer that is prepared lazily, on the first play or seek,
 * rather than in the constructor. A main-thread Handler runs the tick, which polls the player's
 * position and hands it to the seek listener. The tick and the completion callback both end
 * playback through stopAtEnd. The prepared flag is shared state: until it is set, position reads
 * return the range start and no call reaches the player. A seek listener set before the first play
 * or seek also receives onDuration.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The editor's preview: android's MediaPlayer on the preview surface. While playing it reports
 * the position every 100 ms, and at the end of the range it pauses, goes back to the range start
 * and reports a stop.
 */
public class DefaultVideoPlayer implements VideoPlayer, MediaPlayer.OnCompletionListener {
    /**
     * Poll period in milliseconds, so position reports come at most ten times a second.
     */
    private static final long TICK_MS = 100;

    private final MediaFileInfo info;
    private final MediaPlayer player = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Play range in microseconds; setPlayRange copies its start and end into this object instead
     * of keeping the caller's one.
     */
    private final MediaFile range = new MediaFile();
    private OnPlayStateListener stateListener = null;
    private OnSeekListener seekListener = null;
    /**
     * Set only after setDataSource and prepare both succeed.
     */
    private boolean prepared = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying()) {
                return;
            }
            long position = getCurrentPositionUs();
            // An end of zero or less turns off the end check. Example: with range
            // 2,000,000–5,000,000 µs and position 5,000,000, stopAtEnd runs and no further tick is
            // posted.
            if (range.getEndTimeUs() > 0 && position >= range.getEndTimeUs()) {
                stopAtEnd();
                return;
            }
            if (seekListener != null) {
                seekListener.onPosition(position);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public DefaultVideoPlayer(MediaFileInfo info) {
        this.info = info;
        // Until setPlayRange is called, the range ends at the file's duration.
        range.setEndTimeUs(info.getDurationUs());
        player.setOnCompletionListener(this);
    }

    /**
     * If the setup throws IOException, it is logged and false is returned, so play and seekTo do
     * nothing. Because prepared stays false, the next call tries again.
     */
    private boolean prepare() {
        if (!prepared) {
            try {
                player.setDataSource(info.getFileName());
                player.prepare();
                prepared = true;
                if (seekListener != null) {
                    seekListener.onDuration(info.getDurationUs());
                }
            } catch (IOException e) {
                Logger2.error("player : " + e);
            }
        }
        return prepared;
    }

    @Override
    public MediaFileInfo getMediaFileInfo() {
        return info;
    }

    @Override
    public long getCurrentPositionUs() {
        // MediaPlayer reports milliseconds, so multiply by 1000 for microseconds: 1500 ms becomes
        // 1,500,000 µs.
        return prepared ? player.getCurrentPosition() * 1000L : range.getStartTimeUs();
    }

    @Override
    public void setOnPlayStateListener(OnPlayStateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void setOnSeekListener(OnSeekListener listener) {
        this.seekListener = listener;
    }

    @Override
    public void setPlayRange(MediaFile range) {
        this.range.setStartTimeUs(range.getStartTimeUs());
        this.range.setEndTimeUs(range.getEndTimeUs());
    }

    /** Starts from the range start when the position is outside the range. */
    @Override
    public void play() {
        if (!prepare()) {
            return;
        }
        long position = getCurrentPositionUs();
        // Example: with range 1,000,000–4,000,000 and position 4,000,000, playback first seeks
        // back to 1,000,000.
        if (position < range.getStartTimeUs() || position >= range.getEndTimeUs()) {
            seekTo(range.getStartTimeUs());
        }
        player.start();
        if (stateListener != null) {
            stateListener.onPlay();
        }
        // Removing the tick before posting it keeps a single tick chain when play is called again.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
        handler.removeCallbacks(tick);
        if (stateListener != null) {
            stateListener.onPause();
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public void seekTo(long positionUs) {
        if (!prepare()) {
            return;
        }
        // Integer division drops the sub-millisecond part: 2,500,700 µs becomes 2500 ms. The
        // listener is told the requested value, not where the player lands.
        player.seekTo((int) (positionUs / 1000));
        if (seekListener != null) {
            seekListener.onPosition(positionUs);
        }
    }

    /**
     * Pausing first makes isPlaying false, so a tick already queued returns early. The seek then
     * reports the range start to the seek listener before onStop.
     */
    private void stopAtEnd() {
        player.pause();
        handler.removeCallbacks(tick);
        seekTo(range.getStartTimeUs());
        if (stateListener != null) {
            stateListener.onStop();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopAtEnd();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // pause tells the state listener onPause even when nothing was playing.
        pause();
        player.setDisplay(null);
    }

    @Override
    public void release() {
        handler.removeCallbacks(tick);
        player.release();
        prepared = false;
    }
}
