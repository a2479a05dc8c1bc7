/*
 * Declares shared constants for track types, levels, result codes, modes, flag values and
 * timeouts, together with the methods a media track source offers: status, type, levels and track
 * ids, session creation, typed property getters and setters, writing raw bytes and registering a
 * screenshot listener.
 */
package unnamed;

import java.io.IOException;

public interface MediaTrackSource {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_TIMEDTEXT = 3;
    public static final int TYPE_SUBTITLE = 4;
    public static final int LEVEL_LOW = 100;
    public static final int LEVEL_HIGH = 200;
    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR = -1;
    public static final int MODE_PRIMARY = 1;
    public static final int MODE_SECONDARY = 2;
    /**
     * FLAG_BASE is 0x10000000, bit 28.
     */
    public static final int FLAG_BASE = 268435456;
    /**
     * The following flags are FLAG_BASE plus one low bit: 16 (bit 4), 32 (bit 5), 64 (bit 6) and
     * 256 (bit 8), for example 268435456 + 16 = 268435472.
     */
    public static final int FLAG_BIT4 = 268435472;
    public static final int FLAG_BIT5 = 268435488;
    public static final int FLAG_BIT6 = 268435520;
    public static final int FLAG_BIT8 = 268435712;
    public static final int TIMEOUT_LONG = 10000;
    public static final int TIMEOUT_SHORT = 1000;
    public static final int RESULT_CODE_201000 = 201000;
    public static final int RESULT_CODE_501000 = 501000;

    int getStatus();
    Session createSession(SessionParameters parameter);
    int[] getLevels();
    boolean hasProperty(String key) throws IOException;
    boolean getIntOption(String what, int value) throws Exception;
    boolean setOption(String what, String value) throws Exception;
    boolean setLongProperty(String what, long value) throws Exception;

    int getType();

    int getIntProperty() throws Exception;

    int[] getTrackIds();

    String getStringProperty(String key) throws Exception;

    boolean isEnabled(int trackId) throws IOException;
    void writeBytes(byte[] data, int offset, int size) throws Exception;
    boolean setStringProperty(String key, String value) throws Exception;
    boolean getFloatProperty(String what, float value) throws Exception;
    boolean setFloatProperty(String what, float value) throws Exception;
    boolean getLongProperty(String what, long value) throws Exception;
    boolean setIntProperty(String what, int value) throws Exception;
    void setListener(ScreenShotListener listener);

}
