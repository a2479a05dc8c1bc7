package unnamed;

/**
 * Sends this device's description to the backend once.
 */
public interface DeviceInfoSender {

    boolean shouldUpdateDeviceInfo();

    boolean sendDeviceInfo();
}
