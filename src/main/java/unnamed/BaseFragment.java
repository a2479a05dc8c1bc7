package unnamed;

import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the setting detail pages: the page works through the record API its host hands it.
 */
public class BaseFragment extends Fragment {

    private RecordApi recordApi;

    public void setRecordApi(RecordApi recordApi) {
        this.recordApi = recordApi;
    }

    public RecordApi getRecordApi() {
        return recordApi;
    }

    /**
     * The storage may not change while a recording is under way (any state but ready, 301).
     */
    public boolean isStorageChangeLocked() {
        return recordApi != null && recordApi.getState() != 301;
    }

    /**
     * The record options may not change while a recording is under way (any state but ready, 301).
     */
    public boolean isInteractionBlocked() {
        return recordApi != null && recordApi.getState() != 301;
    }

    /**
     * The house ad kept for a place of the settings (location, category); none is kept here, as
     * the ad sync (MobizenAdSyncTask) is not in the build.
     */
    public ViewGroup getSettingView(String location, String category) {
        return null;
    }

    /** A click on the app bar's menu while this page is open; true when handled. */
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /** The floating widget is on screen. */
    public boolean isWidgetShown() {
        return recordApi != null && recordApi.getWidgetController().isActive();
    }

    /** The change needs no warning: only one that hides the widget on screen does. */
    public boolean isAllowed() {
        return !isWidgetShown();
    }

    public SettingDialogHelper getConfirmHelper() {
        return new SettingDialogHelper(requireContext());
    }

    public SettingDialogHelper getDialogHelper() {
        return new SettingDialogHelper(requireContext());
    }
}
