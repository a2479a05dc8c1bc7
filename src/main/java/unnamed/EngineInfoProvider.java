package unnamed;

/**
 * State of the separate record engine package. This build knows no engine package (the engine
 * list, EngineGSon, is not part of it), so it records through the platform and the engine is not
 * installed.
 */
public final class EngineInfoProvider {

    public static final int NOT_INSTALLED = 0;

    private EngineInfoProvider() {
    }

    public static int getEngineState() {
        return NOT_INSTALLED;
    }
}
