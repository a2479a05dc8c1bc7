/*
 * Tests the native ad manager's request queue and GDPR mapping through its shared instance, which
 * tearDown resets after every test. Ad callbacks are collected as "name event" strings in events
 * after the main looper is idled.
 */
package unnamed;

import android.content.Context;

import com.adxcorp.gdpr.ADXGDPR;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        NativeAdManager.getInstance().reset();
    }

    @Test
    public void requestsWaitForInitializeAndANoFillSettlesTheUnitsQueue() {
        NativeAdManager manager = NativeAdManager.getInstance();
        manager.reset(); // as before the app's start initializes it

        // Before initialize, a request gets no callback even once the main looper has run
        // everything.
        manager.loadAd(AdUnitIds.getDfpAId(), listener("early"));
        shadowOf(getMainLooper()).idle();
        assertEquals(Collections.emptyList(), events);

        manager.initialize(app);
        manager.loadAd(AdUnitIds.getDfpAId(), listener("first"));
        manager.requestAd(AdUnitIds.getDfpAId(), listener("second"));
        manager.loadAd("unregistered", listener("other"));
        shadowOf(getMainLooper()).idle();

        // The first request's failure makes the queued second request on the same unit report
        // skipped. The unregistered unit gets no callback, and neither does the early request.
        assertEquals(Arrays.asList("first failure", "second skipped"), events);
    }

    @Test
    public void consentStringsBecomeTheStoredGdprResult() {
        NativeAdManager manager = NativeAdManager.getInstance();
        manager.initialize(app);

        manager.refreshGdprStatus("type_gdpr_state_denied");
        // The stored result is the ordinal of the consent state enum; an unrecognised string maps
        // to Unknown.
        assertEquals(ADXGDPR.ADXConsentState.ADXConsentStateDenied.ordinal(), ADXGDPR.getResultGDPR(app));
        manager.refreshGdprStatus("something else");
        assertEquals(ADXGDPR.ADXConsentState.ADXConsentStateUnknown.ordinal(), ADXGDPR.getResultGDPR(app));
    }

    private NativeAdManager.AdLoadListener listener(final String name) {
        return new NativeAdManager.AdLoadListener() {
            @Override
            public void onAdSkipped() {
                events.add(name + " skipped");
            }

            @Override
            public void onFailure() {
                events.add(name + " failure");
            }

            @Override
            public void onAdLoaded(NativeAdManager.AdRequest2 request) {
                events.add(name + " loaded");
            }
        };
    }
}
