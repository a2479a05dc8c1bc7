package com.raltetix.mvagent;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.raltetix.mobizen.common.receiver.MobizenAdReceiver;
import com.raltetix.mobizen.ui.premium.FreeTrialStartGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import unnamed.AppSettings;
import unnamed.PushIntentHelper;
import unnamed.ServiceLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages and their clicks, the receivers, the companion-app link.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    @Test
    public void freeTrialPushOpensTheGuideWhoseStartEndsUnpaid() throws Exception {
        assertNull(PushIntentHelper.buildActionIntent(app, "PREMIUM_FREE", bundle(PushIntentHelper.KEY_PUSH_SUBSCRIBE_ID, "no such id")));
        Intent open = PushIntentHelper.buildActionIntent(app, "PREMIUM_FREE", bundle(PushIntentHelper.KEY_PUSH_SUBSCRIBE_ID, "subs_free_trial_key"));
        assertEquals(FreeTrialStartGuideActivity.class.getName(), open.getComponent().getClassName());

        if (AppLauncher.backend == null) {
            AppLauncher.backend = backend.BackendServer.start();
        }
        ServiceLocator.get(app, AppSettings.class).setCustomServerUrl(AppLauncher.backend.url());
        Activity guide = Robolectric.buildActivity(FreeTrialStartGuideActivity.class, open).setup().get();
        guide.findViewById(R.id.tv_support_content_nextbtn).performClick();
        await(guide::isFinishing);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void linkPushGoesToTheMarketThroughTheAdReceiver() {
        Intent link = PushIntentHelper.buildActionIntent(app, "LINK", bundle(PushIntentHelper.KEY_PUSH_LINK, "https://shop.example/app"));
        assertEquals(MobizenAdReceiver.goToMarketAction, link.getAction());
        assertNull(PushIntentHelper.buildActionIntent(app, "LINK", bundle(PushIntentHelper.KEY_PUSH_LINK, "not a link")));

        new MobizenAdReceiver().onReceive(app, link);
        assertEquals("https://shop.example/app", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
