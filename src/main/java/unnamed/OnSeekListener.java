package unnamed;

/**
 * Hears where a player is and how long its file is, in microseconds.
 */
public interface OnSeekListener {
    void onPosition(long positionUs);

    void onDuration(long durationUs);
}
