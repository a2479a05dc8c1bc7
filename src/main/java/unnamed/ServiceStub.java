package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;

/**
 * What the record service hands to the clients that bind it: a binder that gives the record API
 * to clients in the app's process.
 */
public class ServiceStub {

    private final Api api;
    private final ApiBinder binder = new ApiBinder();

    public ServiceStub(Context context) {
        this.api = new Api(context);
    }

    public IBinder getBinder() {
        return binder;
    }

    public void destroy() {
    }

    public class ApiBinder extends Binder {
        public RecordApi getApi() {
            return api;
        }
    }

    /**
     * The record API over the app's settings and the session's state.
     */
    private static class Api implements RecordApi {

        private final Context context;
        private int state = 301;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public AppSettings2 getSettings() {
            return AppSettings2.getInstance();
        }

        @Override
        public AppSettings2 getWidgetSettings() {
            return AppSettings2.getInstance();
        }

        @Override
        public AppSettings2 getUserMode() {
            return AppSettings2.getInstance();
        }

        @Override
        public AppSettings2 getUserModeSource() {
            return AppSettings2.getInstance();
        }

        @Override
        public int getState() {
            return state;
        }
    }
}
