package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Locale;

/**
 * Whether this device is among a push message's targets: by installed apps and by country.
 */
public class TargetingFilter {

    private final Context context;

    public TargetingFilter(Context context) {
        this.context = context;
    }

    /** No apps named: every device; else a device with one of them installed. */
    public boolean matchesApps(List<String> apps) {
        if (apps == null || apps.isEmpty()) {
            return true;
        }
        for (String app : apps) {
            if (ContextLabel.isInstalled(context, app)) {
                return true;
            }
        }
        return false;
    }

    /** No countries named: every device; else the device's country in the list (include) or not in it. */
    public boolean matchesCountries(boolean include, List<String> countries) {
        if (countries == null || countries.isEmpty()) {
            return true;
        }
        String country = Locale.getDefault().getCountry();
        boolean listed = false;
        for (String item : countries) {
            listed |= country.equalsIgnoreCase(item);
        }
        return listed == include;
    }
}
