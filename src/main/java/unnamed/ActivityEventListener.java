/*
 * Callback contract that receives an ad-load callback event and the Activity it attaches to.
 */
package unnamed;

import android.app.Activity;

public interface ActivityEventListener
{
    void onEvent(final AdLoadCallback callback);
    
    void onAttach(final Activity activity);
}
