package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A track of the live stream (MP4MediaStream): video size and frame rate, or audio rate, channels
 * and buffer size, as the key/value map the stream takes.
 */
public class TrackConfig {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public static TrackConfig createVideo(int width, int height, int frameRate) {
        TrackConfig config = new TrackConfig();
        config.values.put("mime", "video/avc");
        config.values.put("width", width);
        config.values.put("height", height);
        config.values.put("frame-rate", frameRate);
        return config;
    }

    public static TrackConfig createAudio(int sampleRate, int channelCount, int bufferSize) {
        TrackConfig config = new TrackConfig();
        config.values.put("mime", "audio/mp4a-latm");
        config.values.put("sample-rate", sampleRate);
        config.values.put("channel-count", channelCount);
        config.values.put("max-input-size", bufferSize);
        return config;
    }

    public Map<String, Object> toMap() {
        return values;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
