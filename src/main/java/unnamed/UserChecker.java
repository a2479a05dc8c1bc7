package unnamed;

import com.raltetix.mobizen.premium.user.db.MobiUserData;
import com.raltetix.mobizen.premium.user.license.MobiLicense;

/**
 * Asks the licence source (the app's server or the store) for the user's licences; the answer
 * goes to the checker's AudioDeviceChecker.UserUpdateListener.
 */
public interface UserChecker {

    void checkUser(MobiUserData currentUserData);

    /** Sends a licence change to the source; returns its result code. */
    int updateLicense(MobiLicense changeLicense);
}
