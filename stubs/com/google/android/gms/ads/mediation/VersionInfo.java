// Stand-in for com.google.android.gms.ads.mediation.VersionInfo (play-services-ads, not served).
package com.google.android.gms.ads.mediation;

/**
 * Lacks the getters that Google's VersionInfo has.
 */
public class VersionInfo {
    private final int major;
    private final int minor;
    private final int micro;

    public VersionInfo(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }
}
