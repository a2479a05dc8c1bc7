package unnamed;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import com.raltetix.mobizen.core.client.api.MobizenProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        shadowOf(Looper.getMainLooper()).idle();

        // Unpaid: the app's stamp stays locked on, no text or image yet.
        assertTrue(api.getSettings().isLocked());
        assertTrue(api.getSettings().isStampMode());
        assertFalse(api.getSettings().isTextEnabled());

        api.getSettings().setWatermarkEnabled(true);
        api.getSettings().setTextEnabled(true);
        api.getSettings().setOrientation(2);
        ServiceRegistry.unbind(listener);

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
}
