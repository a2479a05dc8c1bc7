package unnamed;

import com.raltetix.mobizen.premium.user.db.MobiUserData;
import com.raltetix.mobizen.premium.user.license.MobiLicense;
import com.raltetix.mvagent.ui.activity.splash.SplashActivity;

/**
 * The user's licences: the check against the licence source, the current licence and its changes.
 */
public interface UserManagerApi {

    MobiUserData getUserData();

    void setUserCheckListener(SplashActivity.UserCheckListener userCheckListener);

    boolean isPremiumUser();

    MobiUserData getOrCreateUserData();

    void updateLicense(MobiLicense license);

    void updateCurrentLicense2(MobiLicense license);

    boolean isLocalStore();

    void saveUserData();

    void updateLicenseAsync(MobiLicense license, AudioDeviceChecker.UserUpdateListener userCheckListener);

    void release();
}
