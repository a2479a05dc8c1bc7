/*
 * Collects the bytes of one sample type into a growable array that keeps three prefix bytes, 0, 0
 * and 1, ahead of the payload. start() activates collection only for targetType and puts size just
 * past the prefix. append() copies bytes in while the buffer is active, and finishWithPadding()
 * trims trailing bytes and marks the sample finished.
 */
package unnamed;

import java.util.Arrays;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class SampleBuffer {
    public byte[] data;
    public int size;
    private boolean active;
    private boolean finished;
    private final int targetType;

    public SampleBuffer(int targetType, int initialCapacity) {
        this.targetType = targetType;
        this.data = new byte[initialCapacity + 3];
        this.data[2] = 1;
    }

    public void append(byte[] input, int start, int end) {
        if (!this.active) {
            return;
        }
        int appendSize = end - start;
        int neededSize = this.size + appendSize;
        if (this.data.length < neededSize) {
            // Grows to twice the needed size: with length 10 and size 8, appending 5 needs 13 and
            // allocates 26.
            this.data = Arrays.copyOf(this.data, neededSize * 2);
        }
        System.arraycopy(input, start, this.data, this.size, appendSize);
        this.size += appendSize;
    }

    public boolean finishWithPadding(int padding) {
        if (!this.active) {
            return false;
        }
        this.size -= padding;
        this.active = false;
        this.finished = true;
        return true;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void reset() {
        this.active = false;
        this.finished = false;
    }

    public void start(int sampleType) {
        // Calling start() while a sample is still active fails the state check.
        StateChecks.checkState(!this.active);
        this.active = sampleType == this.targetType;
        if (this.active) {
            this.size = 3;
            this.finished = false;
        }
    }
}
