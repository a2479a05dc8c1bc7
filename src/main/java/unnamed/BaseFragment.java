package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.raltetix.mvagent.R;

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

    /**
     * The floating widget is on screen over the page: it hides over the app's own screens but
     * while a recording is under way.
     */
    public boolean isWidgetShown() {
        return isInteractionBlocked();
    }

    /** The change needs no warning: only one that hides the widget the user keeps on does. */
    public boolean isAllowed() {
        return recordApi == null || !recordApi.getWidgetController().isActive();
    }

    public SettingDialogHelper getConfirmHelper() {
        return new SettingDialogHelper(requireContext(), recordApi);
    }

    public SettingDialogHelper getDialogHelper() {
        return new SettingDialogHelper(requireContext(), recordApi);
    }

    /** Without the overlay permission the floating widget can't show, so its modes are not offered. */
    public boolean isLimitedMode() {
        return !OverlayPermission.hasOverlayDraw(requireContext());
    }

    /** One-time tips wait while a recording is under way. */
    public boolean isTipAllowed() {
        return !isInteractionBlocked();
    }

    /** How far a full-window popup's content sits below the screen's top (the status bar). */
    protected int topOffset = 0;

    /**
     * A tip over the whole window: transparent, closed by back. belowStatusBar: it is placed from
     * screen positions, so topOffset becomes the status bar's height.
     */
    public void setupPopupWindow(PopupWindow window, boolean belowStatusBar) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFocusable(true);
        int statusBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
        topOffset = belowStatusBar && statusBar != 0 ? getResources().getDimensionPixelSize(statusBar) : 0;
    }

    /** The feature needs the premium licence, which is not usable now. */
    public void showUnavailableNotice() {
        new AlertDialog.Builder(requireContext(), R.style.k)
                .setMessage(R.string.premium_feature_notice)
                .setPositiveButton(R.string.b2, null)
                .show();
    }

    /** The floating widget was hidden (e.g. for another screen); a page closes its tips. */
    public void onWidgetHidden() {
    }

    public void showShortToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
