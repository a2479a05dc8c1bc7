// Stand-in for com.google.android.gms.ads.mediation.MediationConfiguration (play-services-ads, not served):
// one ad format with its server parameters, as the host passes it to Adapter.initialize.
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

import com.google.android.gms.ads.AdFormat;

public class MediationConfiguration {
    private final AdFormat format;
    private final Bundle serverParameters;

    public MediationConfiguration(AdFormat format, Bundle serverParameters) {
        this.format = format;
        this.serverParameters = serverParameters;
    }

    public AdFormat getFormat() {
        return format;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }
}
