package com.raltetix.mvagent;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.mobizen.ui.more.MoreActivity;
import com.raltetix.mobizen.ui.widget.rec.notification.TranslucentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.AppSettings2;
import unnamed.ServiceStub;
import unnamed.SettingsHost;
import unnamed.StorageFragment;
import unnamed.StoragePaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SettingsHost openSettingPage(int detailPage) {
        // The binder the record service hands out, as Android would deliver it on binding.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.raltetix.mobizen.core.service.MobizenServcie"), new ServiceStub(app).getBinder());
        Intent intent = new Intent(app, MoreActivity.class)
                .putExtra("extra_key_page_index", "more_index_setting_page")
                .putExtra("extra_key_show_datalepage", detailPage);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        SettingsHost host = null;
        for (Fragment fragment : more.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsHost) {
                host = (SettingsHost) fragment;
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void storageChoiceMovesRecordingsToTheCard() {
        final File card = new File(app.getFilesDir(), "sdcard1");
        StoragePaths.getInstance().setContext(new ContextWrapper(app) {
            @Override
            public File[] getExternalFilesDirs(String type) {
                return new File[]{app.getExternalFilesDir(type), new File(card, type == null ? "files" : type)};
            }
        });
        AppSettings2.getInstance().setUseInternalStorage(true);

        SettingsHost host = openSettingPage(SettingsHost.PAGE_STORAGE);
        StorageFragment page = (StorageFragment) host.getChildFragmentManager().findFragmentById(R.id.settings_host_page);
        RecyclerView rows = page.getView().findViewById(R.id.bh);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(1).findViewById(R.id.th).performClick();

        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(TranslucentActivity.ACTION_OPEN_POPUP, notice.getAction());
        assertTrue(AppSettings2.getInstance().isUseInternalStorage());

        app.sendBroadcast(new Intent(StorageFragment.ACTION_EXTERNAL_DIALOG_OK).setPackage(app.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(AppSettings2.getInstance().isUseInternalStorage());
        assertTrue(StoragePaths.getInstance().getExternalMoviesPath(AppSettings2.getInstance().isUseInternalStorage()).startsWith(card.getPath()));
        assertTrue(((RadioButton) rows.getChildAt(1).findViewById(R.id.th)).isChecked());
    }
}
