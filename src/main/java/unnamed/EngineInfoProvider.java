package unnamed;

import com.raltetix.android.engine.install.gson.dto.EngineGSon;

/**
 * Holds the engine install information the app was given; null until it is set.
 */
public class EngineInfoProvider {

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
}
