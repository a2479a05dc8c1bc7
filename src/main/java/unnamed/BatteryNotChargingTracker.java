/*
 * Constraint controller over a Boolean state from the tracker passed to its superclass; c inverts
 * that Boolean, and b decides for each work spec from its m.g() value.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.content.Context;

public class BatteryNotChargingTracker extends ConstraintController<Boolean> {
    public BatteryNotChargingTracker(Context context, TaskExecutor taskExecutor) {
        super(Trackers.c(context, taskExecutor).a());
    }

    @Override
    public boolean b(@NonNull WorkSpec workSpec) {
        return workSpec.m.g();
    }

    @Override
    public boolean c(@NonNull Boolean isBatteryCharging) {
        return true ^ isBatteryCharging.booleanValue();
    }
}
