package unnamed;

import java.io.Serializable;

/**
 * A crash as it is saved with Java serialization.
 */
public class DeviceLog implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Throwable throwable;

    public DeviceLog(Throwable throwable) {
        this.throwable = throwable;
    }
}
