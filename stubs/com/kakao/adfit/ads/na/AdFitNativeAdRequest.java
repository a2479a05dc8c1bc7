// Stand-in for com.kakao.adfit.ads.na.AdFitNativeAdRequest (Kakao AdFit SDK, not served).
package com.kakao.adfit.ads.na;

public class AdFitNativeAdRequest {
    final boolean testModeEnabled;

    private AdFitNativeAdRequest(Builder builder) {
        this.testModeEnabled = builder.testModeEnabled;
    }

    public static class Builder {
        private boolean testModeEnabled;

        /**
         * This and setVideoAutoPlayPolicy drop their argument here, unlike AdFit's builder, which
         * keeps them.
         */
        public Builder setAdInfoIconPosition(AdFitAdInfoIconPosition position) {
            return this;
        }

        public Builder setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy policy) {
            return this;
        }

        public Builder setTestModeEnabled(boolean enabled) {
            this.testModeEnabled = enabled;
            return this;
        }

        public AdFitNativeAdRequest build() {
            return new AdFitNativeAdRequest(this);
        }
    }
}
