/*
 * Implements zy and az as a renderer with three lifecycle states held in state (0, 1 and 2 as
 * noted below) plus a replaceable stream, and leaves subclasses to react through the empty on*
 * hooks. f moves from 0 to 1: it stores the configuration, calls onEnabled, attaches the stream
 * through m and then calls onPositionReset. start and stop move between 1 and 2, disable returns
 * from 1 to 0 and drops the stream, and reset runs only at 0. Each transition first passes its
 * required current state to hg0.i. h marks the stream final, which makes m's precondition fail
 * until s or disable clears the flag.
 */
package unnamed;

import androidx.media2.exoplayer.external.Format;

import java.io.IOException;

/**
 * A base implementation of {@link zy} and {@link az} whose hook methods do nothing by default.
 */
@y1(y1.a.LIBRARY_GROUP)
public abstract class BaseRenderer implements zy, az {

    private int index;
    // 0 = disabled, 1 = enabled, 2 = started
    private int state;
    /**
     * Written only by f and not cleared by disable, so after disabling getConfiguration still
     * returns the value from the last enable.
     */
    private bz configuration;
    /**
     * Replaced by m and set to null by disable, so e can return null while disabled.
     */
    private p90 stream;
    /**
     * Set by h and cleared by s and disable; while it is set, m refuses a new stream.
     */
    private boolean streamFinal;

    /**
     * Returns the configuration of the renderer.
     */
    public final bz getConfiguration() {
        return configuration;
    }

    /**
     * Returns the index of the renderer within the player.
     */
    public final int getIndex() {
        return index;
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public final int getTrackType() {
        return 6;
    }

    @Override
    public int b(Format format) throws ox {
        return 0;
    }

    @Override
    public final az n() {
        return this;
    }

    @Override
    public final int getState() {
        return state;
    }

    @Override
    public final void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public final boolean g() {
        return true;
    }

    /**
     * The order matters: onEnabled runs before the stream is attached, m then triggers
     * onStreamChanged, and onPositionReset comes last so it sees the new stream; calling f again
     * without disable breaks the state == 0 condition.
     */
    @Override
    public final void f(bz configuration, Format[] formats, p90 stream, long positionUs,
            boolean joining, long offsetUs) throws ox {
        hg0.i(state == 0);
        this.configuration = configuration;
        state = 1;
        onEnabled(joining);
        m(formats, stream, offsetUs);
        onPositionReset(positionUs, joining);
    }

    @Override
    public final void start() throws ox {
        hg0.i(state == 1);
        state = 2;
        onStarted();
    }

    @Override
    public void j(float speed) throws ox {
        yy.a(this, speed);
    }

    /**
     * This condition means a stream marked final by h cannot be replaced until s or disable resets
     * streamFinal.
     */
    @Override
    public final void m(Format[] formats, p90 stream, long offsetUs) throws ox {
        hg0.i(!streamFinal);
        this.stream = stream;
        onStreamChanged(offsetUs);
    }

    @Override
    @p1
    public final p90 e() {
        return stream;
    }

    /**
     * The final flag is cleared before the hook so a subclass reacting to the seek already sees a
     * replaceable stream.
     */
    @Override
    public final void s(long positionUs) throws ox {
        streamFinal = false;
        onPositionReset(positionUs, false);
    }

    @Override
    public final boolean l() {
        return streamFinal;
    }

    @Override
    public int p() throws ox {
        return 0;
    }

    @Override
    @p1
    public yg0 t() {
        return null;
    }

    @Override
    public long r() {
        return Long.MIN_VALUE;
    }

    @Override
    public final void h() {
        streamFinal = true;
    }

    @Override
    public final void k() throws IOException {
    }

    @Override
    public final void stop() throws ox {
        hg0.i(state == 2);
        state = 1;
        onStopped();
    }

    @Override
    public final void disable() {
        // A started renderer (state 2) must go through stop first, because disable accepts only
        // state 1.
        hg0.i(state == 1);
        state = 0;
        stream = null;
        streamFinal = false;
        onDisabled();
    }

    @Override
    public final void reset() {
        // Reset is accepted only after disable has brought the state back to 0.
        hg0.i(state == 0);
        onReset();
    }

    @Override
    public void i(int what, @p1 Object object) throws ox {
        // Do nothing.
    }

    // Methods to be overridden by subclasses.

    public void onEnabled(boolean joining) throws ox {
        // Do nothing.
    }

    public void onStreamChanged(long offsetUs) throws ox {
        // Do nothing.
    }

    public void onPositionReset(long positionUs, boolean joining) throws ox {
        // Do nothing.
    }

    public void onStarted() throws ox {
        // Do nothing.
    }

    public void onStopped() throws ox {
        // Do nothing.
    }

    public void onDisabled() {
        // Do nothing.
    }

    public void onReset() {
        // Do nothing.
    }
}
