package unnamed;

import android.content.Context;

import com.raltetix.mobizen.premium.user.UsedTerm;

/**
 * A user's licence: its id and subscription type, its term, the purchase payload, and what
 * changing to it does to the app's features.
 */
public interface LicenseChange {

    String setLicenseId(String licenseId);

    String getLicenseId();

    String getLicenseSubType();

    void setLicenseSubType(String subType);

    UsedTerm getTerm();

    void setTerm(UsedTerm term);

    String getPayload();

    void setPayload(String payload);

    boolean isUseAble();

    void changeUserFuction(Context context);
}
