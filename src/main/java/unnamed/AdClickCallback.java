package unnamed;

import android.view.View;

/** Told of a tap on a house ad's view; true when it handled the tap itself. */
public interface AdClickCallback {

    boolean onAdClick(View v);
}
