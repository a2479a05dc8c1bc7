/*
 * Static methods that match the settings cache listener's two callbacks but ignore their
 * arguments, so received settings and hashes are dropped.
 */
package unnamed

import com.mopub.common.CESettingsCacheService
import com.mopub.mobileads.CreativeExperienceSettings

object CESettingsCacheCallbacks {

    // Default no-op.
    @kz4
    @JvmStatic
    fun onSettingsReceived(
        listener: CESettingsCacheService.CESettingsCacheListener?,
        settings: CreativeExperienceSettings?
    ) {
    }

    // Default no-op.
    @kz4
    @JvmStatic
    fun onHashReceived(listener: CESettingsCacheService.CESettingsCacheListener?, hash: String) {
    }
}
