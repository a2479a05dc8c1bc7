/*
 * Resamples 16-bit PCM by linear interpolation between neighbouring input samples, returning the
 * same input array when the rates match.
 */
package unnamed;

public class ShortResampler {

    public short[] resample(int originalSampleRate, int newSampleRate, short[] originalAudio) {
        if (originalSampleRate == newSampleRate) {
            return originalAudio;
        }
        // The output length keeps the duration: 441 samples converted from 44100 Hz to 16000 Hz
        // give round(0.01 * 16000) = 160.
        int newByteBufferSize = Math.round(
                ((float) originalAudio.length / originalSampleRate) * newSampleRate);

        float resamplingRatio = ((float) newByteBufferSize) / originalAudio.length;
        short[] adjustedAudioData = new short[newByteBufferSize];
        for (int i = 0; i < newByteBufferSize; i++) {
            float lookUpIndex = i / resamplingRatio;
            int lowIndex = (int) lookUpIndex;
            int highIndex = lowIndex + 1;
            if (highIndex >= originalAudio.length) {
                highIndex = originalAudio.length - 1;
            }
            float weight = lookUpIndex - lowIndex;
            // Blends the two nearest input samples; highIndex is clamped so the final positions
            // read only the last input sample.
            adjustedAudioData[i] = (short)((originalAudio[lowIndex] + (originalAudio[highIndex] - originalAudio[lowIndex]) * weight));
        }
        return adjustedAudioData;
    }
}
