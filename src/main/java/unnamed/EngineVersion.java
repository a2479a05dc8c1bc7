package unnamed;

/**
 * The version of the Engine. Version format is X.Y.Z.
 */
public final class EngineVersion {

    /**
     * The version of the Engine. Version format is X.Y.Z.
     */
    public static final String VERSION = "0.24.0";

    /**
     * Class should not be instantiated.
     */
    private EngineVersion() {
    }
}
