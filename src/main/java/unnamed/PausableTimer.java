package unnamed;

import androidx.annotation.Nullable;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.applovin.impl.sdk.AppLovinBroadcastManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PausableTimer implements AppLovinBroadcastManager.Receiver {

    /**
     * Holds live timers until dispose(). HashSet is unsynchronized, so concurrent create() and
     * dispose() calls need outside locking.
     */
    private static final Set<PausableTimer> instances = new HashSet<>();

    private final CountdownTimer timer;
    private final SdkContext sdk;

    private PausableTimer(long durationMillis, SdkContext sdk, final Runnable onFinish) {
        this.timer = CountdownTimer.create(durationMillis, sdk, new Runnable() {
            @Override
            public void run() {
                // On expiry the timer disposes itself before onFinish runs. onFinish may be null.
                dispose();
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        });
        this.sdk = sdk;

        instances.add(this);

        sdk.getBroadcastManager().registerReceiver(this, new IntentFilter("com.applovin.application_paused"));
        sdk.getBroadcastManager().registerReceiver(this, new IntentFilter("com.applovin.application_resumed"));
    }

    public static PausableTimer create(long durationMillis, SdkContext sdk, Runnable onFinish) {
        return new PausableTimer(durationMillis, sdk, onFinish);
    }

    public void dispose() {
        timer.cancel();

        sdk.getBroadcastManager().unregisterReceiver(this);

        instances.remove(this);
    }

    public long getRemaining() {
        return timer.getRemaining();
    }

    @Override
    public void onReceive(Context context, Intent intent, @Nullable Map<String, Object> extraKeyValuePairs) {
        String action = intent.getAction();
        // Pause and resume broadcasts stop and restart the countdown. Any other action is ignored.
        if ("com.applovin.application_paused".equals(action)) {
            timer.pause();
        } else if ("com.applovin.application_resumed".equals(action)) {
            timer.resume();
        }
    }
}
