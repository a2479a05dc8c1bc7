/*
 * Base type for native ads that supply their own text, media, icon and AdChoices views, consumed
 * by ADXMediaViewAdRenderer. Subclasses implement the content getters and the interaction hooks;
 * prepare and clear forward to registerViewForInteraction and unregisterViewForInteraction. Extras
 * are stored by key and handed out only as copies.
 */
package com.mopub.nativeads;

import android.view.View;

import com.mopub.common.Preconditions;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;

public abstract class ADXMediaViewNativeAd extends BaseNativeAd {

    private final Map<String, Object> mExtras = new HashMap<>();

    public final void addExtra(final String key, final Object value) {
        // A null key is rejected without throwing and the value is dropped; null values are
        // stored.
        if (!Preconditions.NoThrow.checkNotNull(key, "addExtra key is not allowed to be null")) {
            return;
        }

        mExtras.put(key, value);
    }

    @Override
    public abstract void destroy();

    public abstract String getTitle();

    public abstract String getText();

    public abstract String getAdvertiserName();

    public abstract String getCallToAction();

    public abstract View getMediaView();

    public abstract View getAdIconView();

    public abstract View getAdChoiceView();

    public abstract void registerViewForInteraction(final View view);

    public abstract void unregisterViewForInteraction(final View view);

    public final Map<String, Object> getExtras() {
        // Returns a fresh copy, so callers cannot change the stored extras.
        return new HashMap<>(mExtras);
    }

    @Override
    public void prepare(@NonNull View view) {
        registerViewForInteraction(view);
    }

    @Override
    public void clear(@NonNull View view) {
        unregisterViewForInteraction(view);
    }
}
