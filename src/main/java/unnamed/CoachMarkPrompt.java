package unnamed;

import android.content.Context;
import android.content.Intent;

import com.raltetix.mobizen.ui.tutorial.WidgetTutorialCoachActivity;

/**
 * The widget's coach marks offered again after a crash (CrashReporter2): a crash before they were
 * finished brings them back, as the first run shows them.
 */
public class CoachMarkPrompt {

    private final Context context;

    public CoachMarkPrompt(Context context) {
        this.context = context;
    }

    /** True while the coach marks have not been gone through. */
    public boolean shouldShow() {
        return AppSettings2.getInstance().isCoachmarkActive();
    }

    public void show() {
        context.startActivity(new Intent(context, WidgetTutorialCoachActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
