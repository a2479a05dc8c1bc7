/*
 * Compile-time constants for the debug flag, adapter package name and build type.
 */
package unnamed;

public final class AdConstants {

    public static final boolean DEBUG_MODE = false;

    public static final String ADAPTER_PACKAGE = "com.unity3d.scar.adapter.v1920";

    public static final String BUILD_TYPE = "release";
}
