/*
 * Checks that watermark settings changed through the bound record API, or on
 * UserWatermarkSettingActivity, reach storage. The checks cover MobizenProvider rows and
 * AppSettings2 after a fresh init, the saved image-source file, and the text image the overlay
 * draws while recording. Each test first registers the services from RecordSessionTest; the API
 * test binds its own listener, and the last test binds RecordSessionTest's Client and records with
 * RecordEngineTest's shadowed encoder. Page tests click views and dialogs and idle the main looper
 * so that queued work runs before values are read back.
 */
package unnamed;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.WindowManager;
import android.database.Cursor;
import android.os.Looper;

import com.raltetix.mobizen.core.client.api.MobizenProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.raltetix.mobizen.ui.more.setting.detailpages.watermark.UserWatermarkSettingActivity;
import com.raltetix.mvagent.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The watermark page's settings, through the bound record API, kept in MobizenProvider. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private RecordApi api;

    @Test
    public void textWatermarkIsStoredAndReadBackAfterARestart() {
        RecordSessionTest.registerServices(app);
        RecordApiListener listener = new RecordApiListener() {
            @Override
            public void onBind(RecordApi bound) {
                api = bound;
            }

            @Override
            public void onUnbind() {
            }

            @Override
            public void onError() {
            }
        };
        ServiceRegistry.bind(app, listener);
        // Runs the connection callback so that onBind has stored api before the settings are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Unpaid: the app's stamp stays locked on, no text or image yet.
        assertTrue(api.getSettings().isLocked());
        assertTrue(api.getSettings().isStampMode());
        assertFalse(api.getSettings().isTextEnabled());

        api.getSettings().setWatermarkEnabled(true);
        api.getSettings().setTextEnabled(true);
        api.getSettings().setOrientation(2);
        ServiceRegistry.unbind(listener);

        // A fresh init reads the stored values back, so the asserts below see what the API calls
        // wrote.
        AppSettings2.init(app);
        AppSettings2 settings = AppSettings2.getInstance();
        assertTrue(settings.isWatermarkOn());
        assertTrue(settings.isTextMode());
        assertFalse(settings.isImageMode());
        try (Cursor cursor = app.getContentResolver().query(MobizenProvider.baseUri,
                new String[]{"use_water_mark_text", "water_mark_orientation"}, "name=?", new String[]{"record"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getInt(0));
            assertEquals(2, cursor.getInt(1));
        }
    }

    @Test
    public void textWatermarkSetOnItsPageIsReadBackAfterInit() {
        RecordSessionTest.registerServices(app);
        UserWatermarkSettingActivity activity = Robolectric.buildActivity(UserWatermarkSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View textRow = activity.findViewById(R.id.Wg);
        textRow.performClick();
        // Clicking the row opens a dialog; the latest dialog is the one holding the text field t7.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.t7)).setText("my channel");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The switch sits in the row's grandparent card, not in the row itself.
        View textCard = (View) textRow.getParent().getParent();
        ((SwitchCompat) textCard.findViewById(R.id.uh)).setChecked(true);
        // Idling lets work queued by the switch change run before the settings are reloaded.
        shadowOf(Looper.getMainLooper()).idle();

        AppSettings2.init(app);
        assertTrue(AppSettings2.getInstance().isTextMode());
        assertEquals("my channel", ServiceLocator.get(app, SettingsService.class).getTextValue());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void imagePickedOnItsPageIsSavedAsTheImageWatermarksSource() throws Exception {
        RecordSessionTest.registerServices(app);
        ActivityController<UserWatermarkSettingActivity> page = Robolectric.buildActivity(UserWatermarkSettingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        java.io.File picked = new java.io.File(app.getCacheDir(), "logo.png");
        Bitmap green = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        green.eraseColor(android.graphics.Color.GREEN);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the image row's menu opens the picker, whose answer comes back through the page's screen
        page.get().findViewById(R.id.Tg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Op).performClick();
        // The menu item starts a pick activity for result; receiveResult hands the PNG's file Uri
        // back to the page as the picker's answer.
        android.content.Intent pick = shadowOf(page.get()).getNextStartedActivityForResult().intent;
        assertEquals(android.content.Intent.ACTION_PICK, pick.getAction());
        shadowOf(page.get()).receiveResult(pick, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(picked)));

        // the image watermark's preview and the saved watermark are drawn from this file
        Bitmap source = BitmapFactory.decodeFile(WatermarkFileUtil.directoryPath + "/img_source");
        // The middle pixel of img_source in the watermark directory must still be the picked
        // image's green.
        assertEquals(android.graphics.Color.GREEN, source.getPixel(source.getWidth() / 2, source.getHeight() / 2));
    }

    @Test
    @Config(shadows = {RecordEngineTest.SurfaceCodec.class, RecordEngineTest.FrameSurface.class, RecordEngineTest.TrackMuxer.class})
    public void textWatermarkLeftOnItsPageIsDrawnOverTheScreenWhileRecording() throws Exception {
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        RecordSessionTest.registerServices(app);
        AppSettings2.getInstance().setWatermarkEnabled(true);
        AppSettings2.getInstance().setTextEnabled(true);
        ActivityController<UserWatermarkSettingActivity> page = Robolectric.buildActivity(UserWatermarkSettingActivity.class).setup();
        // Two seconds of main-looper time let the page write its text image, whose file name
        // carries the current orientation, before the page is torn down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        page.pause().stop().destroy();
        Bitmap text = BitmapFactory.decodeFile(WatermarkFileUtil.directoryPath + "/text_" + app.getResources().getConfiguration().orientation + ".png");

        RecordSessionTest.Client client = RecordSessionTest.Client.bind(app);
        RecordApi recorder = client.api;
        recorder.start();
        client.awaitState(210);
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
        // Finds the overlay among the views added to the window manager; orElseThrow fails the
        // test if none is an OverlayDrawer.
        View overlay = windows.stream().filter(view -> view instanceof OverlayDrawer).findFirst().orElseThrow();
        // item is a private field, read by reflection so its image can be compared with the file
        // the page wrote.
        Field image = OverlayDrawer.class.getDeclaredField("item");
        image.setAccessible(true);
        assertTrue(text.sameAs(((AudioConfiguration.OverlayItem) image.get(overlay)).image));
        recorder.stop();
        client.awaitState(301);
        // This class has no tearDown, so the test removes the encoder it registered at the start.
        ShadowMediaCodec.clearCodecs();
    }
}
