package unnamed;

/**
 * Hears a player start, pause, and stop at the end of its range.
 */
public interface OnPlayStateListener {
    void onPlay();

    void onPause();

    void onStop();
}
