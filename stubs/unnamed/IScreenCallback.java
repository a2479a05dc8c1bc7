// Stand-in for the screen-capture engine's AIDL callback interface (another program's
// com.raltetix.srn30 engine): only what the app calls, as a local binder.
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public interface IScreenCallback extends IInterface {

    abstract class Stub extends Binder implements IScreenCallback {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
