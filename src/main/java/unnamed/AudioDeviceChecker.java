package unnamed;

import android.content.Context;

import com.raltetix.mobizen.premium.user.db.MobiUserData;
import com.raltetix.mobizen.premium.user.license.MobiLicense;
import com.raltetix.mvagent.ui.activity.splash.SplashActivity;

/**
 * The user and licence facade the screens use: one per application, over MobiUserManager.
 */
public class AudioDeviceChecker {

    /** Told the user's data once a licence check or change has finished (on a worker thread). */
    public interface UserUpdateListener {
        void onUserUpdated(MobiUserData userData);
    }

    private final Context context;
    private final UserManagerApi userManager;

    public AudioDeviceChecker(Context context) {
        this.context = context;
        userManager = new MobiUserManager(context);
    }

    public static AudioDeviceChecker getInstance(Context context) {
        return ServiceLocator.get(context, AudioDeviceChecker.class);
    }

    /** Starts the check of the user's licences with the licence source. */
    public void check() {
        userManager.saveUserData();
    }

    public void setUserCheckListener(SplashActivity.UserCheckListener listener) {
        userManager.setUserCheckListener(listener);
    }

    /** The saved user data. */
    public MobiUserData getUserData() {
        return userManager.getUserData();
    }

    /** The current user data; a new user gets the general licence. */
    public MobiUserData getLicenseInfo() {
        return userManager.getOrCreateUserData();
    }

    /** Whether the app may record from the microphone. */
    public boolean isMicEnabled() {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    public boolean isPremium() {
        return userManager.isPremiumUser();
    }

    /** Whether the premium licence is usable now. */
    public boolean isAvailable() {
        return isPremium();
    }

    /** Whether the record-complete screen is the app's own popup with its ad: for users without premium. */
    public boolean isMobizenPopup() {
        return !isPremium();
    }

    /** Makes the licence the current one: applies it, arms its expiry alarm and saves it. */
    public void saveLicense(MobiLicense license) {
        userManager.updateCurrentLicense2(license);
    }

    /** Sends the licence to the licence source. */
    public void applyLicense(MobiLicense license) {
        userManager.updateLicense(license);
    }

    public void applyLicense(MobiLicense license, UserUpdateListener listener) {
        userManager.updateLicenseAsync(license, listener);
    }
}
