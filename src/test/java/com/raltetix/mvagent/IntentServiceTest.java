/*
 * Robolectric tests that call IntentService.onStartCommand directly with action intents, then
 * check what the service leaves behind: the activity it starts, the dialog inside that activity,
 * captured log lines, a Room row or SharedPreferences. Popup tests go through openDialog, which
 * takes the started intent, builds TranslucentActivity from it and returns the dialog shown there.
 * openDialog also stores that activity in host, so later button clicks can be traced to the
 * activities they start. The storage test replaces the StoragePaths singleton's context with one
 * that reports a second external files dir.
 */
package com.raltetix.mvagent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.raltetix.mobizen.core.service.IntentService;
import com.raltetix.mobizen.database.MobizenDB;
import com.raltetix.mobizen.ui.more.MoreActivity;
import com.raltetix.mobizen.ui.widget.rec.notification.TranslucentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.StoragePaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The helper service's jobs: the record-complete popup, the secondary storage's media cache, push messages.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openDialog and null until a dialog is opened; tests read from it the activities
     * started by a dialog button.
     */
    private Activity host;

    /**
     * Builds a record-complete popup intent carrying flags and the completed-recording count, e.g.
     * 10 in the first test and 3 for the rate dialog.
     */
    private static Intent popup(int flags, int count) {
        return new Intent(IntentService.ACTION_RECORD_COMPLETE_POPUP).putExtra("extra_key_flags", flags)
                .putExtra("extra_key_record_completed_count", count);
    }

    /** Whether the record settings went to analytics (every 10th recording). */
    private static boolean settingsLogged() {
        // Scans every line ShadowLog captured in the test, so it also sees lines logged by earlier
        // commands in the same test.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("Rec_setting_value / Storage_path / Internal_storage"));
    }

    /** Opens the dialog the service asked for over its host, as Android would. */
    private AlertDialog openDialog() {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // activity.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(TranslucentActivity.class.getName(), open.getComponent().getClassName());
        host = Robolectric.buildActivity(TranslucentActivity.class, open).setup().get();
        // Idles the main looper so the dialog posted during setup is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void recordCompleteOpensTheCompletePopupWhosePlayOpensTheVideoList() {
        IntentService service = Robolectric.buildService(IntentService.class).create().get();
        // Flags 703 with a count of 10: the dialog opens and the settings line is logged.
        service.onStartCommand(popup(703, 10).putExtra("extra_key_video_file", "/sdcard/Movies/a.mp4")
                .putExtra("extra_key_notification_id", 4401), 0, 1);

        AlertDialog dialog = openDialog();
        assertTrue(dialog.isShowing());
        assertTrue(settingsLogged());
        // The positive button starts MoreActivity from the host and asks for the video page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("more_index_video_page", play.getStringExtra("extra_key_page_index"));
    }

    @Test
    public void popupArmedAtTheStartOpensOnlyWhenTheRecordingCompletes() {
        IntentService service = Robolectric.buildService(IntentService.class).create().get();
        // With flags 702 the service starts no activity, so nothing is queued yet.
        service.onStartCommand(popup(702, 1), 0, 1);
        assertNull(shadowOf(app).getNextStartedActivity());

        service.onStartCommand(popup(703, 2).putExtra("extra_key_video_file", "/sdcard/Movies/b.mp4"), 0, 2);
        assertTrue(openDialog().isShowing());
        // openDialog already consumed the one started intent; this second null shows the two
        // commands opened a single dialog.
        assertNull(shadowOf(app).getNextStartedActivity());
        // With a count of 2 the settings line is not logged.
        assertFalse(settingsLogged());
    }

    @Test
    public void theThirdCompletedRecordingOpensTheRateDialogWhoseRateOpensTheStoreOnce() {
        IntentService service = Robolectric.buildService(IntentService.class).create().get();
        service.onStartCommand(popup(703, 3), 0, 1);

        AlertDialog dialog = openDialog();
        // With a count of 3 the positive button reads R.string.r8, which sets this dialog apart
        // from the complete dialog.
        assertEquals(app.getString(R.string.r8), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store is opened with a market URI built from the app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(host).getNextStartedActivity().getDataString());

        // rated: the eighth completion shows the complete dialog instead
        service.onStartCommand(popup(703, 8), 0, 2);
        // After that click, a count of 8 gives a dialog whose positive button no longer reads
        // R.string.r8.
        assertFalse(openDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString().equals(app.getString(R.string.r8)));
    }

    @Test
    public void storageUpdateCachesTheFileOfTheSecondaryStorage() throws Exception {
        final File card = new File(app.getFilesDir(), "sdcard1");
        // The wrapper reports two external files dirs. The second lies under filesDir/sdcard1 and
        // is named "files" when type is null, so StoragePaths sees a secondary storage.
        StoragePaths.getInstance().setContext(new ContextWrapper(app) {
            @Override
            public File[] getExternalFilesDirs(String type) {
                return new File[]{app.getExternalFilesDir(type), new File(card, type == null ? "files" : type)};
            }
        });
        // The file is written where getExternalScreenshotsPath(false) points, and the service is
        // then handed that absolute path.
        File shot = new File(StoragePaths.getInstance().getExternalScreenshotsPath(false), "Screenshot_2.jpg");
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[]{1, 2, 3});
        }

        Robolectric.buildService(IntentService.class).create().get().onStartCommand(
                new Intent(IntentService.ACTION_EXTERNAL_STORAGE_UPDATE).putExtra("extra_key_string_path", shot.getAbsolutePath()), 0, 1);
        // The cached row is looked up by the File's hashCode.
        assertNotNull(MobizenDB.INSTANCE.getExternalStorageMediaDao().selectById(shot.hashCode()));
    }

    @Test
    public void pushMessageGoesToItsEventOnlyForTheNotificationType() {
        android.content.SharedPreferences flags = app.getSharedPreferences("pref_renewal", Context.MODE_PRIVATE);
        // The JSON payload names ADVERTISING as the renewal target.
        Intent push = new Intent(IntentService.ACTION_PUSH_MESSAGING).putExtra("extra_key_integer_payload", 2)
                .putExtra("extra_key_json_string", "{\"renewal\":{\"renewalTarget\":\"ADVERTISING\"}}")
                .putExtra("extra_key_string_channel_id", "etc_channel");
        IntentService service = Robolectric.buildService(IntentService.class).create().get();
        service.onStartCommand(push, 0, 1);
        // Without extra_key_type, the push writes nothing to pref_renewal.
        assertTrue(flags.getAll().isEmpty());

        // putExtra changes the same Intent, so the second command sends the same payload with type
        // 1000 added, and the advertising_renewal flag gets set.
        service.onStartCommand(push.putExtra("extra_key_type", 1000), 0, 2);
        assertTrue(flags.getBoolean("advertising_renewal", false));
    }
}
