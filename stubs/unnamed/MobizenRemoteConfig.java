// Stand-in for the app's Firebase remote config values (firebase-config is not served): answers
// the default watermark stamp.
package unnamed;

public class MobizenRemoteConfig {

    public static final MobizenRemoteConfig INSTANCE = new MobizenRemoteConfig();

    public String getWatermarkImageName() {
        return RemoteConfig.STAMP_ONE;
    }
}
