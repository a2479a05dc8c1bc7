package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;

import com.raltetix.mobizen.core.service.configure.RecordConfigure;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
        private final Widget widget = new Widget();
        private final RecordConfigure config;
        private final List<RecordStateListener> stateListeners = new CopyOnWriteArrayList<>();
        private final MenuHost2 pipCamera = new PipCamera();
        private final List<RecordCallback.Listener> recordCallbacks = new CopyOnWriteArrayList<>();

        Api(Context context) {
            this.context = context;
            this.config = new RecordConfigure(context);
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

        @Override
        public WidgetController getWidgetController() {
            return widget;
        }

        @Override
        public RecordConfigure getConfig() {
            return config;
        }

        @Override
        public void addStateListener(RecordStateListener listener) {
            stateListeners.add(listener);
        }

        @Override
        public void removeStateListener(RecordStateListener listener) {
            stateListeners.remove(listener);
        }

        @Override
        public MenuHost2 getPipCamera() {
            return pipCamera;
        }

        @Override
        public void addRecordCallback(RecordCallback.Listener listener) {
            recordCallbacks.add(listener);
        }

        @Override
        public void removeRecordCallback(RecordCallback.Listener listener) {
            recordCallbacks.remove(listener);
        }
    }

    /**
     * The PiP camera window: shown in the shape it was last shown in. The camera's overlay is
     * drawn by the widget service.
     */
    private static class PipCamera implements MenuHost2 {

        private int shownShape = 0;

        @Override
        public boolean isShowing() {
            return shownShape != 0;
        }

        @Override
        public void show(int type) {
            shownShape = type;
        }

        @Override
        public void hide() {
            shownShape = 0;
        }
    }

    /**
     * The floating widget: on while its setting is on; screens may hide it for a while.
     */
    private static class Widget implements WidgetController {

        private boolean hidden = false;

        @Override
        public boolean isActive() {
            return AppSettings2.getInstance().isWidgetVisible();
        }

        @Override
        public void hide() {
            hidden = true;
        }

        @Override
        public void show() {
            hidden = false;
        }
    }
}
