package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Whether the user is in a push message's user segments: "ALL" (or none), or a list of licence
 * ids (GENERAL, PREMIUM, TRIAL) separated by "," or "|".
 */
public class UserSegmentFilter {

    public boolean matches(Context context, String userSegments) {
        if (TextUtils.isEmpty(userSegments) || "ALL".equals(userSegments)) {
            return true;
        }
        String licenseId = AudioDeviceChecker.getInstance(context).getUserData().getCurrentLicenseId();
        for (String segment : userSegments.split("[,|]")) {
            if (segment.trim().equalsIgnoreCase(licenseId)) {
                return true;
            }
        }
        return false;
    }
}
