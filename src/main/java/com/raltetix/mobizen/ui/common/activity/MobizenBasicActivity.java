/*
 * Base activity for the other screens: it applies the chosen app language to the activity's
 * context, records display cutout (notch) data, and shows toasts only while the activity is alive.
 * attachBaseContext wraps the base context with the current language unless the default language
 * is selected, then applies that context's configuration as an override. checkNotchScreen must be
 * called by a subclass. It reads the window insets after a post and stores the notch flag and
 * height in SettingsProvider for other code to read.
 */
package com.raltetix.mobizen.ui.common.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.Logger2;
import unnamed.LanguageChangeEvent;
import unnamed.LanguageUtils;
import unnamed.ServiceLocator;
import unnamed.SettingsProvider;

public class MobizenBasicActivity extends AppCompatActivity {

    public void checkNotchScreen() {
        // getDisplayCutout exists only from Android P, so on older devices the notch settings are
        // never updated here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final View decorView = getWindow().getDecorView();
            if (decorView != null) {
                // Posting defers the read until the decor view is attached, because
                // getRootWindowInsets returns null before attachment.
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowInsets insets = decorView.getRootWindowInsets();
                        if (insets != null) {
                            boolean isNotchScreen = insets.getDisplayCutout() != null;

                            Logger2.e("isNotchScreen : " + isNotchScreen);
                            if (isNotchScreen) {
                                // 노치 사용 디바이스 있음.
                                SettingsProvider.getInstance().setScreenNotchDevice(true);

                                Logger2.e("getSafeInsetLeft : " + insets.getDisplayCutout().getSafeInsetLeft());
                                Logger2.e("getSafeInsetRight : " + insets.getDisplayCutout().getSafeInsetRight());
                                Logger2.e("getSafeInsetTop : " + insets.getDisplayCutout().getSafeInsetTop());
                                Logger2.e("getSafeInsetBottom : " + insets.getDisplayCutout().getSafeInsetBottom());

                                // Only the top safe inset is stored as the notch height; for
                                // example, a cutout with insets left 0, right 0, top 80, bottom 0
                                // stores 80.
                                int notchArea = insets.getDisplayCutout().getSafeInsetTop();
                                SettingsProvider.getInstance().setNotchHeight(notchArea);
                            }
                        }
                    }
                });
            }
        }
    }

    public void showShortToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public void showToast(String msg, int length) {
        // The check skips the toast once the activity is finishing or destroyed, so a late call
        // from a callback shows nothing.
        if ((!this.isFinishing()) && (!this.isDestroyed())) {
            Toast.makeText(this, msg, length).show();
        }
    }

    @Override
    public void attachBaseContext(Context baseContext) {
        LanguageChangeEvent locator = ServiceLocator.get(baseContext, LanguageChangeEvent.class);
        Context newBase = baseContext;

        // With the default language, the system-provided context is used unchanged.
        if (!locator.isDefaultLanguage()){
            newBase = LanguageUtils.wrapWithCurrentLanguage(baseContext);
        }

        super.attachBaseContext(newBase);

        // Overriding the configuration with the wrapped context's configuration makes the
        // activity's own resources use the same locale as its base context.
        applyOverrideConfiguration(newBase.getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageUtils.wrapWithCurrentLanguage(getBaseContext());
    }
}
