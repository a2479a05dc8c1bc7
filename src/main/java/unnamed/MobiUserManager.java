/*
 * Keeps the current user's license data in memory and in the stored user preferences. At
 * construction it picks one of two checker implementations from AppSettings.isServerMode().
 * Checker results arrive through updateListener, which passes a usable license on and falls back
 * to a GENERAL/ORIGINAL license when no data came back. It then stores the data through changeUser
 * and notifies the splash listener. getOrCreateUserData fills the cached currentUserData lazily
 * from saved data or defaults, and license updates run on a new thread through applyLicense.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.raltetix.mobizen.premium.user.UsedTerm;
import com.raltetix.mobizen.premium.user.db.MobiUserData;
import com.raltetix.mobizen.premium.user.license.MobiLicense;
import com.raltetix.mvagent.ui.activity.splash.SplashActivity;

public class MobiUserManager implements UserManagerApi {
    private Context context;

    private UserChecker checker;
    private UserPreference userRepository;
    private PremiumNotificationHelper localStore;

    private MobiUserData currentUserData;
    private AppSettings licenseChecker;

    private SplashActivity.UserCheckListener userCheckListener;

    public MobiUserManager(Context context) {
        this.context = context.getApplicationContext();
        licenseChecker = ServiceLocator.get(context, AppSettings.class);
        if (licenseChecker.isServerMode()) {
            // updateListener is already set here, even though it is declared lower down, because
            // field initializers run before the constructor body.
            checker = new UserToServerChecker(context.getApplicationContext(), updateListener);
        } else {
            checker = new GoogleUserChecker(context.getApplicationContext(), updateListener);
        }
        userRepository = ServiceLocator.get(this.context, UserPreference.class);
        localStore = new PremiumNotificationHelper(this.context);

        AppSettings2.getInstance().registerListener(new AppSettings2.SettingsListener.RecorderCallback() {
            @Override
            public void onMobiDataChanged(String value) {
                // MobiUserData 업데이트
                Logger2.e("onChangeMobiUserData");
                MobiUserData userData = new Gson().fromJson(value, MobiUserData.class);
                // The parsed data replaces the cache only when a cache already exists and differs
                // from it. A change arriving before getOrCreateUserData or changeUser has filled
                // the cache is ignored.
                if (currentUserData != null && !currentUserData.equals(userData)) {
                    currentUserData = userData;
                }
            }
        });
    }

    /**
     * Makes user the cached data, runs its license's change hook, reschedules alarms, saves it and
     * flags it for server sync. user must be non-null and have a current license.
     */
    private void changeUser(MobiUserData user) {
        Logger2.e("mobiUserData : changeUser : " + user);
        currentUserData = user;

        user.getCurrentLicense().changeUserFuction(context);

        localStore.scheduleAlarm(user);
        // 사용자 정보 저장 갱신
        userRepository.saveUserData(user);
        // 서버 연동 변경
        userRepository.setNeedSync(true);
    }

    private AudioDeviceChecker.UserUpdateListener updateListener = new AudioDeviceChecker.UserUpdateListener() {
        @Override
        public void onUserUpdated(MobiUserData mobiUserData) {
            MobiUserData data;
            if (mobiUserData != null) {
                Logger2.v("updateFinish : " + mobiUserData.getCurrentLicense());
                // A usable license goes through updateLicense, which starts applyLicense on a new
                // thread with a null callback. In server mode it is forwarded to the checker.
                if(mobiUserData.getCurrentLicense().isUseAble()){
                    updateLicense(mobiUserData.getCurrentLicense());
                }
                data = mobiUserData;
                Logger2.v("check end licenseId : " + mobiUserData.getCurrentLicense());
            } else {
                // A null result becomes fresh data with a GENERAL/ORIGINAL license whose start and
                // end both come from the current time.
                data = new MobiUserData();
                data.updateCurrentLicense(
                        new MobiLicense("GENERAL",
                                "ORIGINAL",
                                new UsedTerm(System.currentTimeMillis(),
                                        System.currentTimeMillis())));
            }

            changeUser(data);

            if (userCheckListener != null) {
                userCheckListener.onCheckFinished();
            }
        }
    };

    /**
     * Runs on the thread started by updateLicenseAsync. The callback receives the cached user
     * data, not the license passed in.
     */
    private void applyLicense(final MobiLicense license, final AudioDeviceChecker.UserUpdateListener userCheckListener) {
        if (licenseChecker.isServerMode()) {
            checker.updateLicense(license);
        }
        if (userCheckListener != null) {
            userCheckListener.onUserUpdated(getOrCreateUserData());
        }
    }

    @Override
    public MobiUserData getUserData() {
        // Reads userRepository.loadUserData() on every call and leaves currentUserData untouched.
        return userRepository.loadUserData();
    }

    @Override
    public void setUserCheckListener(SplashActivity.UserCheckListener userCheckListener) {
        this.userCheckListener = userCheckListener;
    }

    @Override
    public boolean isPremiumUser() {
        MobiLicense license = getOrCreateUserData().getCurrentLicense();
        Logger2.e("isPremiumUser - " + ContextLabel.getLabel(context) + " - " + license);
        // Example: a PREMIUM license whose isUseAble() returns false gives false.
        return (license.getLicenseId().equals("PREMIUM") && license.isUseAble());
    }

    @Override
    @NonNull
    public MobiUserData getOrCreateUserData() {
        // Lookup order is the cached field, then the saved data, then new defaults.
        if (currentUserData == null) {
            currentUserData = userRepository.getSavedUserData();
        }

        if(currentUserData == null) {
            // The defaults add a TRIAL/NOT_USED license and then a GENERAL/ORIGINAL license.
            currentUserData = new MobiUserData();
            currentUserData.updateCurrentLicense(
                    new MobiLicense("TRIAL",
                            "NOT_USED",
                            new UsedTerm(System.currentTimeMillis(),
                                    System.currentTimeMillis())));
            currentUserData.updateCurrentLicense(
                    new MobiLicense("GENERAL",
                            "ORIGINAL",
                            new UsedTerm(System.currentTimeMillis(),
                                    System.currentTimeMillis())));
        }

        // Runs on every call, so saved data that lacks a GENERAL entry gains one.
        if(currentUserData.getLicense("GENERAL") == null) {
            currentUserData.setLicense(new MobiLicense("GENERAL", "ORIGINAL",
                    new UsedTerm(System.currentTimeMillis(), System.currentTimeMillis())));
        }
        return currentUserData;
    }


    @Override
    public void updateLicense(final MobiLicense license) {
        updateLicenseAsync(license, null);
    }

    @Override
    public void updateCurrentLicense2(MobiLicense license) {
        Logger2.e("mobiUserData : updateCurrentLicense : " + license);
        getOrCreateUserData().updateCurrentLicense(license);
        // changeUser saves the change and flags it for sync immediately.
        changeUser(getOrCreateUserData());
    }

    @Override
    public boolean isLocalStore() {
        // Returns true only when the second checker type is in use and reports that it is
        // checking.
        if (checker instanceof GoogleUserChecker) {
            return ((GoogleUserChecker) checker).isCheckingUser();
        }
        return false;
    }

    @Override
    public void saveUserData() {
        MobiUserData data = getUserData();
            // Passes the data read from userRepository to the checker; nothing is written here.
            checker.checkUser(data);
    }

    @Override
    public void updateLicenseAsync(final MobiLicense license, final AudioDeviceChecker.UserUpdateListener userCheckListener) {
        // Each call starts a new thread, so listener callbacks run on that thread rather than on
        // the caller's.
        new Thread(() -> applyLicense(license, userCheckListener)).start();
    }

    @Override
    public void release() {
        // Only logs; the listeners and the checker stay in place.
        Logger2.e("MobiUserManager : release...");
    }
}
