/*
 * Robolectric tests that drive the settings pages of the more screen, the widget screen and the
 * crop screen through their views, then read back what was saved. Most tests call openSettingPage,
 * which binds a stub record service, starts the more screen on one detail page and returns its
 * settings host fragment. layout gives a page's list a size so that its row views exist, and touch
 * and confirm act for a user tapping a switch and accepting the latest dialog. Before stored
 * values are checked, AppSettings2.init is called and the instance is fetched again, so values are
 * read as a fresh start would see them.
 */
package com.raltetix.mvagent;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.mobizen.core.client.dto.RecordRequestOption;
import com.raltetix.mobizen.ui.more.MoreActivity;
import com.raltetix.mobizen.ui.more.setting.cropImage.CropActivity;
import com.raltetix.mobizen.ui.more.setting.detailpages.widget.WidgetSettingActivity;
import com.raltetix.mobizen.ui.widget.rec.notification.TranslucentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.util.List;

import unnamed.AppSettings2;
import unnamed.BaseFragment;
import unnamed.MiniModeHelper;
import unnamed.RecordSettingsFragment;
import unnamed.ServiceStub;
import unnamed.SettingsHost;
import unnamed.StorageFragment;
import unnamed.StoragePaths;
import unnamed.WidgetSettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    /**
     * The application Robolectric creates for each test; bound services, started activities,
     * granted permissions and broadcasts are all recorded on its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs queued main-thread work and then returns the SettingsHost fragment of the more screen,
     * or null if none is attached. When several fragments match, the last one wins. Callers use
     * the result without a null check, so a missing host fails the test with a
     * NullPointerException.
     */
    private SettingsHost openSettingPage(int detailPage) {
        // The binder the record service hands out, as Android would deliver it on binding.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.raltetix.mobizen.core.service.MobizenServcie"), new ServiceStub(app).getBinder());
        // The page-index extra picks the settings tab and the detail extra picks the page inside
        // it; StartTest uses the same page-index key through the splash screen.
        Intent intent = new Intent(app, MoreActivity.class)
                .putExtra("extra_key_page_index", "more_index_setting_page")
                .putExtra("extra_key_show_datalepage", detailPage);
        // setup() takes the activity through create, start and resume, so its fragments exist when
        // the loop reads them.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        SettingsHost host = null;
        for (Fragment fragment : more.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsHost) {
                host = (SettingsHost) fragment;
            }
        }
        // Idling runs the work posted during setup before the host is handed back.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void backOnADetailPageShowsTheListAndASecondBackLeaves() {
        SettingsHost host = openSettingPage(SettingsHost.PAGE_SOUND);
        Activity more = host.requireActivity();

        // The first back is expected to empty the host's child back stack and return to the list,
        // leaving the activity open; only the second back finishes it.
        more.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, host.getChildFragmentManager().getBackStackEntryCount());
        assertFalse(more.isFinishing());
        more.onBackPressed();
        assertTrue(more.isFinishing());
    }

    @Test
    public void storageChoiceMovesRecordingsToTheCard() {
        // A folder under the app's files dir acts as the removable card; the wrapper below reports
        // it as the second external files dir.
        final File card = new File(app.getFilesDir(), "sdcard1");
        StoragePaths.getInstance().setContext(new ContextWrapper(app) {
            @Override
            public File[] getExternalFilesDirs(String type) {
                // Index 0 is primary storage and index 1 is the card. A null type maps to "files"
                // because the File(File, String) constructor throws on a null child.
                return new File[]{app.getExternalFilesDir(type), new File(card, type == null ? "files" : type)};
            }
        });
        // Starting on internal storage makes the card choice below a real change.
        AppSettings2.getInstance().setUseInternalStorage(true);

        SettingsHost host = openSettingPage(SettingsHost.PAGE_STORAGE);
        StorageFragment page = (StorageFragment) host.getChildFragmentManager().findFragmentById(R.id.settings_host_page);
        RecyclerView rows = page.getView().findViewById(R.id.bh);
        // Measuring and laying out make the RecyclerView create its row views; without this,
        // getChildAt returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Row 1 is the card choice and R.id.th is its radio button.
        rows.getChildAt(1).findViewById(R.id.th).performClick();

        // Picking the card first opens a popup through TranslucentActivity, and the setting stays
        // internal until that popup is answered.
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(TranslucentActivity.ACTION_OPEN_POPUP, notice.getAction());
        assertTrue(AppSettings2.getInstance().isUseInternalStorage());

        // The broadcast stands for the user accepting the popup; setPackage limits delivery to
        // this app, and idling delivers it.
        app.sendBroadcast(new Intent(StorageFragment.ACTION_EXTERNAL_DIALOG_OK).setPackage(app.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(AppSettings2.getInstance().isUseInternalStorage());
        // With internal storage off, the movies path must lie under the fake card folder.
        assertTrue(StoragePaths.getInstance().getExternalMoviesPath(AppSettings2.getInstance().isUseInternalStorage()).startsWith(card.getPath()));
        assertTrue(((RadioButton) rows.getChildAt(1).findViewById(R.id.th)).isChecked());
    }

    /**
     * Idles first so pending adapter updates are applied, then lays the list out at exactly 1080
     * by 4000, which is tall enough that rows far down, such as row 8 on the sound page, get
     * views.
     */
    private static void layout(RecyclerView rows) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
    }

    /**
     * Sends only an ACTION_DOWN at 0,0 with no matching up event; the tests rely on that single
     * event being enough to flip the switches they touch.
     */
    private static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Presses the positive button of the most recently shown dialog, which must be an appcompat
     * AlertDialog, and then runs the handlers it posts.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void cleanModeOnAndOffSavesAndRestoresTheOptions() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AppSettings2 settings = AppSettings2.getInstance();
        // Every option that clean mode clears is set to a non-default value first, so both the
        // clearing and the restoring can be seen.
        settings.setPipCameraShape(1);
        settings.setWatermark(true);
        settings.setShowTouch(true);
        settings.setTimeView(2);
        settings.setUseDraw(true);
        SettingsHost host = openSettingPage(SettingsHost.PAGE_CLEAN_MODE);
        RecyclerView rows = host.getChildFragmentManager().findFragmentById(R.id.settings_host_page).getView().findViewById(R.id.bh);
        layout(rows);
        // Row 0 holds the clean-mode switch; R.id.uh is the switch view in each switch row of
        // these pages.
        SwitchCompat cleanSwitch = rows.getChildAt(0).findViewById(R.id.uh);

        // The widget is on screen: turning clean mode on asks first.
        touch(cleanSwitch);
        confirm();
        // The local is reassigned to the reloaded instance so that the checks read stored values
        // rather than the old object's fields.
        AppSettings2.init(app);
        settings = AppSettings2.getInstance();
        assertTrue(settings.isCleanMode());
        assertEquals(0, settings.getPipCameraShape());
        // Clean mode switches off the watermark, touches, widget and drawing, and sets the pip
        // camera shape and the time view to 0.
        assertFalse(settings.isWatermark() || settings.isShowTouch() || settings.isWidgetVisible() || settings.isUseDraw());
        assertEquals(0, settings.getTimeView());

        // Off: the options come back, but drawing only with the premium licence.
        touch(cleanSwitch);
        AppSettings2.init(app);
        settings = AppSettings2.getInstance();
        assertFalse(settings.isCleanMode());
        assertEquals(1, settings.getPipCameraShape());
        assertTrue(settings.isWatermark() && settings.isShowTouch() && settings.isWidgetVisible());
        assertEquals(2, settings.getTimeView());
        // Drawing was on before clean mode and stays off after it.
        assertFalse(settings.isUseDraw());
        assertFalse(cleanSwitch.isChecked());
    }

    @Test
    public void pipCameraKeepsItsShapeAndTurnsBackOnInIt() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SettingsHost host = openSettingPage(SettingsHost.PAGE_PIP_CAMERA);
        BaseFragment page = (BaseFragment) host.getChildFragmentManager().findFragmentById(R.id.settings_host_page);
        RecyclerView rows = page.getView().findViewById(R.id.bh);
        layout(rows);
        // Row 0 holds the pip camera switch; camera permission was granted above, so the touch
        // turns it on directly.
        SwitchCompat pipSwitch = rows.getChildAt(0).findViewById(R.id.uh);

        touch(pipSwitch);
        // Choosing the R.id.q8 shape stores shape 2, keeps the camera showing and marks that
        // choice as selected.
        rows.findViewById(R.id.q8).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AppSettings2.init(app);
        assertEquals(2, AppSettings2.getInstance().getPipCameraShape());
        assertTrue(page.getRecordApi().getPipCamera().isShowing());
        assertTrue(rows.findViewById(R.id.q8).isSelected());
        // the circle's camera view is over the screen
        android.view.WindowManager windows = (android.view.WindowManager) app.getSystemService(android.content.Context.WINDOW_SERVICE);
        // Robolectric's window manager shadow lists every view added to a window; one of them must
        // be the circular camera view.
        assertTrue(((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews().stream()
                .anyMatch(view -> view instanceof com.raltetix.mobizen.ui.widget.rec.view.pipview.CircularCameraView));

        // Turning the switch off stores shape 0, hides the camera and leaves no GL camera surface
        // among the window views.
        touch(pipSwitch);
        AppSettings2.init(app);
        assertEquals(0, AppSettings2.getInstance().getPipCameraShape());
        assertFalse(page.getRecordApi().getPipCamera().isShowing());
        assertTrue(((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews().stream()
                .noneMatch(view -> view instanceof com.raltetix.mobizen.ui.widget.rec.view.pipview.CameraGLSurfaceView));

        // Turning it on again brings back shape 2, the last one chosen, rather than shape 1, the
        // value the next test expects on a first turn-on.
        touch(pipSwitch);
        AppSettings2.init(app);
        assertEquals(2, AppSettings2.getInstance().getPipCameraShape());
    }

    @Test
    public void pipCameraAsksForTheCameraAndTurnsOnWhenTheAnswerIsYes() {
        // No camera permission is granted in this test, so tapping the switch asks for it instead
        // of turning the camera on.
        SettingsHost host = openSettingPage(SettingsHost.PAGE_PIP_CAMERA);
        BaseFragment page = (BaseFragment) host.getChildFragmentManager().findFragmentById(R.id.settings_host_page);
        RecyclerView rows = page.getView().findViewById(R.id.bh);
        layout(rows);
        touch(rows.getChildAt(0).findViewById(R.id.uh));
        // The request is read from the activity's shadow so that its code and permissions can be
        // sent back unchanged.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(page.getActivity()).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(asked.requestedPermissions));

        // the system's answer reaches the screen, which hands it to the page showing
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        page.getActivity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((SwitchCompat) rows.getChildAt(0).findViewById(R.id.uh)).isChecked());
        AppSettings2.init(app);
        // A first turn-on with permission stores shape 1.
        assertEquals(1, AppSettings2.getInstance().getPipCameraShape());
    }

    /** The widget settings page in its own screen, as PremiumCompletedActivity opens it. */
    private WidgetSettingActivity openWidgetScreen() {
        // Same stub binding as openSettingPage; overlay drawing is also reported as allowed.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.raltetix.mobizen.core.service.MobizenServcie"), new ServiceStub(app).getBinder());
        ShadowSettings.setCanDrawOverlays(true);
        WidgetSettingActivity screen = Robolectric.buildActivity(WidgetSettingActivity.class,
                new Intent(app, WidgetSettingActivity.class).putExtra("extra_key_show_datalepage", 6)).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void widgetScreenKeepsTheWidgetsLookAndRefusesMiniModeUnpaid() {
        WidgetSettingActivity screen = openWidgetScreen();
        // The widget page sits in R.id.widget_setting_page; R.id.bh is its list, as on the other
        // pages.
        RecyclerView rows = screen.getSupportFragmentManager().findFragmentById(R.id.widget_setting_page).getView().findViewById(R.id.bh);
        layout(rows);

        ((SeekBar) rows.findViewById(R.id.ph)).setProgress(51);
        // Clean mode is off: the widget is hidden at once, and the page shows the hidden screen.
        touch(rows.getChildAt(2).findViewById(R.id.uh));
        layout(rows);
        // After hiding, the transparency seek bar R.id.ph is no longer in the list and the R.id.Ab
        // row is shown in its place.
        assertTrue(rows.findViewById(R.id.ph) == null && rows.findViewById(R.id.Ab) != null);
        // The mini mode needs the premium licence.
        touch(rows.getChildAt(1).findViewById(R.id.uh));
        // Row 1 is the mini mode switch; without a licence it shows a dialog whose message is the
        // premium notice.
        TextView notice = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.premium_feature_notice), notice.getText().toString());

        // After a reload, transparency 51 is kept even though its row is gone, the widget is
        // hidden and widget mode is still 0, so mini mode was refused.
        AppSettings2.init(app);
        assertEquals(51, AppSettings2.getInstance().getTransparency());
        assertFalse(AppSettings2.getInstance().isWidgetVisible());
        assertEquals(0, AppSettings2.getInstance().getWidgetMode());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void widgetImageFromTheGalleryIsCroppedIntoTheWidgetsImage() throws Exception {
        WidgetSettingActivity screen = openWidgetScreen();
        File picked = new File(app.getCacheDir(), "picked.png");
        // A solid red 400 by 300 PNG in the cache stands for the picture chosen in the gallery.
        android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
        red.eraseColor(android.graphics.Color.RED);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            red.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }

        // the gallery's answer goes to the crop screen, whose apply saves the crop for the widget
        Fragment page = screen.getSupportFragmentManager().findFragmentById(R.id.widget_setting_page);
        // The gallery's answer is delivered straight to the fragment, which should start
        // CropActivity for it.
        page.onActivityResult(WidgetSettingsFragment.REQUEST_GALLERY, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        CropActivity cropScreen = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        // Waiting 500 ms lets the delayed hand-off of the image to the crop view run; the next
        // test shows that apply is ignored before it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // R.id.D2 is the apply menu item.
        shadowOf(cropScreen).clickMenuItem(R.id.D2);
        assertTrue(cropScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // The crop result is passed back with null data, so the page must take the crop from the
        // saved file and not from the intent.
        page.onActivityResult(WidgetSettingsFragment.REQUEST_CROP, Activity.RESULT_OK, null);

        // The centre pixel of the saved file is red only if the crop came from the picked image.
        android.graphics.Bitmap saved = android.graphics.BitmapFactory.decodeFile(StoragePaths.getInstance().getInternalDataPath());
        assertEquals(android.graphics.Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        AppSettings2.init(app);
        assertEquals(WidgetSettingsFragment.TYPE_USER_IMAGE, AppSettings2.getInstance().getWidgetType());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void cropApplyBeforeTheImageIsShownKeepsTheSourceResult() throws Exception {
        File picked = new File(app.getCacheDir(), "early.png");
        // The bitmap is not filled, since this test only needs a readable file and never looks at
        // pixels.
        android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            red.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The intent is built by hand with the two keys CropActivity reads: the crop type and the
        // source URI as a string.
        Intent crop = new Intent(app, CropActivity.class)
                .putExtra(CropActivity.cropTypeKey, WidgetSettingsFragment.REQUEST_GALLERY)
                .putExtra(CropActivity.cropDataUrlKey, android.net.Uri.fromFile(picked).toString());
        CropActivity cropScreen = Robolectric.buildActivity(CropActivity.class, crop).setup().get();

        // the image is handed to the crop view 500 ms later: apply does nothing yet
        shadowOf(cropScreen).clickMenuItem(R.id.D2);
        // Apply is ignored: the screen stays open and its result code still equals REQUEST_GALLERY
        // rather than RESULT_OK.
        assertFalse(cropScreen.isFinishing());
        assertEquals(WidgetSettingsFragment.REQUEST_GALLERY, shadowOf(cropScreen).getResultCode());
    }

    @Test
    public void soundPageKeepsTheSourceAndTheRecordOptions() {
        // The device reports USB host support for the connected-device step at the end.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
        SettingsHost host = openSettingPage(SettingsHost.PAGE_SOUND);
        RecordSettingsFragment page = (RecordSettingsFragment) host.getChildFragmentManager().findFragmentById(R.id.settings_host_page);
        RecyclerView rows = page.getView().findViewById(R.id.bh);
        layout(rows);

        // Internal sound: asked once, then recorded through the platform's capture.
        rows.findViewById(R.id.d8).performClick();
        confirm();
        // Sound off, then on again: the source comes back.
        touch(rows.getChildAt(0).findViewById(R.id.uh));
        // Sound off stores AUDIO_INPUT_NONE.
        AppSettings2.init(app);
        assertEquals(RecordRequestOption.AUDIO_INPUT_NONE, AppSettings2.getInstance().getAudioInput());
        touch(rows.getChildAt(0).findViewById(R.id.uh));

        AppSettings2.init(app);
        // Sound on again brings back the internal-sound mode 4301 and the platform recorder.
        assertEquals(4301, AppSettings2.getInstance().getSelectedAudioMode());
        assertEquals(RecordRequestOption.AUDIO_RECORDER_GOOGLE, AppSettings2.getInstance().getAudioRecorder());
        // The helper records that the audio prompt was shown, so it is not asked again.
        assertTrue(new MiniModeHelper(app).isAudioConfirmShown());

        // The audio device shows the record options; 720p is kept.
        page.connectionListener.onConnectedDevice();
        layout(rows);
        // Row 7 opens the record options and row 8 holds their labels; child 1 of the labels picks
        // 720.
        rows.getChildAt(7).performClick();
        layout(rows);
        ViewGroup labels = rows.getChildAt(8).findViewById(R.id.fh);
        labels.getChildAt(1).findViewById(R.id.V2).performClick();

        AppSettings2.init(app);
        assertEquals(720, AppSettings2.getInstance().getResolution());
        // With the device connected the recorder becomes OBOE, and the record API's config also
        // holds 720.
        assertEquals(RecordRequestOption.AUDIO_RECORDER_OBOE, AppSettings2.getInstance().getAudioRecorder());
        assertEquals(720, page.getRecordApi().getConfig().getResolution());
    }
}
