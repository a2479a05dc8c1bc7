/*
 * Immutable description of a native ad layout: the layout resource to inflate, plus the ids of the
 * title, text, call-to-action, media container, icon container, AdChoices container and
 * advertiser-name views, and named extra ids. Values are collected through the nested Builder,
 * which requires only the layout id, and build copies them into the final fields. Renderers read
 * the public fields directly to inflate the layout and look up its views.
 */
package com.mopub.nativeads;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;

public class ADXViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int textId;
    public final int callToActionId;
    public final int mediaViewContainerId;
    public final int adIconViewContainerId;
    public final int adChoiceContainerId;
    public final int advertiserNameId;

    @NonNull
    public final Map<String, Integer> extras;

    public static final class Builder {

        private final int layoutId;
        /**
         * These ids are optional; any not set on the builder keep Java's default of 0.
         */
        private int titleId;
        private int textId;
        private int callToActionId;
        private int mediaViewContainerId;
        private int adIconViewContainerId;
        private int adChoiceContainerId;
        private int advertiserNameId;

        @NonNull
        private Map<String, Integer> extras = Collections.emptyMap();

        public Builder(final int resourceLayoutId) {
            this.layoutId = resourceLayoutId;
            this.extras = new HashMap<>();
        }

        @NonNull
        public final Builder titleId(final int resourceId) {
            this.titleId = resourceId;
            return this;
        }

        @NonNull
        public final Builder textId(final int resourceId) {
            this.textId = resourceId;
            return this;
        }

        @NonNull
        public final Builder callToActionId(final int resourceId) {
            this.callToActionId = resourceId;
            return this;
        }

        @NonNull
        public final Builder mediaViewContainerId(final int resourceId) {
            this.mediaViewContainerId = resourceId;
            return this;
        }

        @NonNull
        public final Builder adIconViewContainerId(final int resourceId) {
            this.adIconViewContainerId = resourceId;
            return this;
        }

        @NonNull
        public final Builder adChoiceContainerId(final int resourceId) {
            this.adChoiceContainerId = resourceId;
            return this;
        }

        @NonNull
        public final Builder advertiserNameId(final int resourceId) {
            this.advertiserNameId = resourceId;
            return this;
        }

        @NonNull
        public final Builder addExtra(final String key, final int resourceId) {
            // Adds or overwrites one entry; for a repeated key, the last resource id wins.
            this.extras.put(key, resourceId);
            return this;
        }

        @NonNull
        public final Builder addExtras(final Map<String, Integer> resourceIds) {
            // Replaces any extras added before with a copy of the given map; later addExtra calls
            // add to that copy.
            this.extras = new HashMap<>(resourceIds);
            return this;
        }

        @NonNull
        public final ADXViewBinder build() {
            return new ADXViewBinder(this);
        }

    }

    private ADXViewBinder(@NonNull final Builder builder) {
        this.layoutId = builder.layoutId;
        this.titleId = builder.titleId;
        this.textId = builder.textId;
        this.callToActionId = builder.callToActionId;
        this.mediaViewContainerId = builder.mediaViewContainerId;
        this.adIconViewContainerId = builder.adIconViewContainerId;
        this.adChoiceContainerId = builder.adChoiceContainerId;
        this.advertiserNameId = builder.advertiserNameId;
        this.extras = builder.extras;
    }
}
