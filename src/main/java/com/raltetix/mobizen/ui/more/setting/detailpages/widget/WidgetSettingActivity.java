/*
 * Removes any page the system restored, then passes apiListener to ServiceRegistry.bind. The first
 * onBind builds a WidgetSettingsFragment, hands it the API and puts it in the container. Until
 * that page exists, activity results and permission answers reach only the base class. onDestroy
 * unbinds the same listener object.
 */
package com.raltetix.mobizen.ui.more.setting.detailpages.widget;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mvagent.R;

import unnamed.Logger2;
import unnamed.RecordApi;
import unnamed.RecordApiListener;
import unnamed.ServiceRegistry;
import unnamed.WidgetSettingsFragment;

/**
 * The widget settings page in its own screen (callers pass extra_key_show_datalepage 6). The page
 * comes once the record API is bound; the pictures it asks for come back through here.
 */
public class WidgetSettingActivity extends MobizenBasicActivity {

    /**
     * Null until the first onBind, and again after the screen is recreated.
     */
    private WidgetSettingsFragment page;

    private final RecordApiListener apiListener = new RecordApiListener() {
        @Override
        public void onBind(RecordApi api) {
            // A second onBind, or one that comes while the screen is finishing, adds no page, so
            // only one page is ever made for each screen instance.
            if (page != null || isFinishing()) {
                return;
            }
            page = new WidgetSettingsFragment();
            page.setRecordApi(api);
            // onBind is not tied to this screen's lifecycle, and a plain commit throws once the
            // state is saved; this form goes ahead instead, and the change may be lost on restore.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.widget_setting_page, page)
                    .commitAllowingStateLoss();
        }

        @Override
        public void onUnbind() {
        }

        @Override
        public void onError() {
            // A failed bind only logs, so the screen stays without a page.
            Logger2.error("record service not bound");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_setting_activity);
        setTitle(R.string.settings_page_widget);
        // A restored page has no record API; a new one comes with the binding.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.widget_setting_page);
        if (restored != null) {
            // commitNow removes the stale page at once, before bind is called, so a page without
            // an API is never shown.
            getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
        }
        ServiceRegistry.bind(this, apiListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (page != null) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds the same listener instance that onCreate bound.
        ServiceRegistry.unbind(apiListener);
        super.onDestroy();
    }
}
