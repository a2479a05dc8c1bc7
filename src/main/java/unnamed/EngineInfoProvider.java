package unnamed;

import com.raltetix.android.engine.install.gson.dto.EngineGSon;

/**
 * Install state of the separate record engine package. This build is given no engine install
 * list (EngineGSon), so it records through the platform and the engine counts as not installed.
 */
public class EngineInfoProvider {

    public static final int NOT_INSTALLED = 0;
    /** Install types that need the engine's record permission first. */
    public static final int INSTALL_TYPE_PRIMARY = 1;
    public static final int INSTALL_TYPE_SECONDARY = 2;

    private static final EngineInfoProvider instance = new EngineInfoProvider();

    private EngineGSon engineGSon = null;

    public static EngineInfoProvider getInstance() {
        return instance;
    }

    public EngineGSon getEngineGSon() {
        return engineGSon;
    }

    public void setEngineGSon(EngineGSon engineGSon) {
        this.engineGSon = engineGSon;
    }

    public static int getEngineState() {
        return NOT_INSTALLED;
    }

    /** How the engine is installed; with no engine, NOT_INSTALLED. */
    public static int getInstallType() {
        return getEngineState();
    }
}
