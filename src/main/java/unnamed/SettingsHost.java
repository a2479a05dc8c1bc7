/*
 * Hosts the settings list and the detail page opened over it. onCreate binds to the record service
 * through ServiceRegistry and onDestroy unbinds. The record API arrives in onBind, and openPage
 * keeps a requested page in pendingPage until then. Each detail page is a child fragment placed in
 * settings_host_page and added to the back stack; a back stack listener shows that container only
 * while a page is open and rebuilds the menu. Activity results, permission results and menu taps
 * go to the page on top, and the sound page can hide menu items through appBar.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.mobizen.ui.more.setting.detailpages.watermark.UserWatermarkSettingActivity;
import com.raltetix.mvagent.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * MoreActivity's setting page: lists the setting detail pages and opens one over the list. The
 * page named by extra_key_show_datalepage is opened first. The pages work through the record API
 * that this page binds.
 */
public class SettingsHost extends Fragment implements RecordApiListener {

    /** Lets a detail page show or hide items of the app bar's menu. */
    public interface AppBarVisibilityListener {
        void setMenuItemVisible(int itemId, boolean visible);
    }

    public static final String EXTRA_KEY_SHOW_DATALEPAGE = "extra_key_show_datalepage";

    /** Detail pages by the numbers callers pass as extra_key_show_datalepage. */
    public static final int PAGE_CLEAN_MODE = 0;
    public static final int PAGE_STORAGE = 1;
    /** The watermark page: a screen of its own (UserWatermarkSettingActivity). */
    public static final int PAGE_WATERMARK = 2;
    public static final int PAGE_SOUND = 3;
    public static final int PAGE_PIP_CAMERA = 5;
    public static final int PAGE_WIDGET = 6;
    /** The mini mode: its switch is on the widget page. */
    public static final int PAGE_MINI_MODE = 8;

    /**
     * Order of the list rows. PAGE_MINI_MODE is absent, so it opens only when passed in the extra,
     * and then it opens the widget page.
     */
    private static final int[] PAGES = {PAGE_SOUND, PAGE_WIDGET, PAGE_PIP_CAMERA, PAGE_CLEAN_MODE, PAGE_STORAGE, PAGE_WATERMARK};

    private RecordApi recordApi;
    /**
     * -1 means no page is waiting. Otherwise it holds the page number that onBind opens once the
     * record API arrives.
     */
    private int pendingPage = -1;
    /** Menu items a page hid. */
    private final Set<Integer> hiddenMenuItems = new HashSet<>();
    /**
     * Kept so onDestroyView removes the same instance. It captures this view's page container, so
     * it must not outlive the view.
     */
    private androidx.fragment.app.FragmentManager.OnBackStackChangedListener backStackListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read only on first creation. After recreation the restored back stack
        // already holds the open page, so reading the extra again would open the page a second
        // time.
        if (savedInstanceState == null && getArguments() != null) {
            pendingPage = getArguments().getInt(EXTRA_KEY_SHOW_DATALEPAGE, -1);
        }
        setHasOptionsMenu(true);
        // The answer arrives later through onBind, onUnbind or onError.
        ServiceRegistry.bind(requireContext(), this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_host, container, false);
        ArrayList<CardHolder> items = new ArrayList<>();
        // Each row captures its own page number, so selecting row n opens PAGES[n]; for example,
        // the second row opens PAGE_WIDGET.
        for (final int page : PAGES) {
            items.add(ItemFactory.selectItem(getString(titleOf(page)), -1, 0, "", null, new SelectableItem.SelectListener() {
                @Override
                public void onSelect(int position) {
                    openPage(page);
                }
            }));
        }
        final View page = view.findViewById(R.id.settings_host_page);
        backStackListener = new androidx.fragment.app.FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // The container is shown while one or more pages are on the back stack. Popping
                // the last one hides it and uncovers the list. The menu is invalidated so that
                // onPrepareOptionsMenu re-reads the new top page.
                page.setVisibility(getChildFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE);
                requireActivity().invalidateOptionsMenu();
            }
        };
        getChildFragmentManager().addOnBackStackChangedListener(backStackListener);
        RecyclerView list = view.findViewById(R.id.settings_host_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new SettingContentAdapter(getContext(), items));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removed here because the listener touches this view, while the child fragment manager
        // outlives it.
        getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
        backStackListener = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the bind in onCreate, so the binding spans any recreation of the view.
        ServiceRegistry.unbind(this);
        super.onDestroy();
    }

    /** Results of the requests the open page started through the activity. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment found in the container is the top detail page. Without this forwarding,
        // results of requests it started would not reach it.
        Fragment page = getChildFragmentManager().findFragmentById(R.id.settings_host_page);
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Fragment page = getChildFragmentManager().findFragmentById(R.id.settings_host_page);
        if (page != null) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.settings_page, menu);
    }

    /** The open page's help item, unless the page hid it. */
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        Fragment page = getChildFragmentManager().findFragmentById(R.id.settings_host_page);
        // R.id.J2 shows only for a RecordSettingsFragment that has not hidden it, and R.id.K2 only
        // for a CleanModeFragment. With no page open, both are hidden.
        menu.findItem(R.id.J2).setVisible(page instanceof RecordSettingsFragment && !hiddenMenuItems.contains(R.id.J2));
        menu.findItem(R.id.K2).setVisible(page instanceof CleanModeFragment);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Fragment page = getChildFragmentManager().findFragmentById(R.id.settings_host_page);
        // False when no page is open or the page is not a BaseFragment. Otherwise the page decides
        // whether it handled the tap.
        return page instanceof BaseFragment && ((BaseFragment) page).onMenuItemSelected(item);
    }

    /**
     * Handed only to the sound page in createPage. Each change invalidates the menu, so
     * onPrepareOptionsMenu applies the set at once.
     */
    private final AppBarVisibilityListener appBar = new AppBarVisibilityListener() {
        @Override
        public void setMenuItemVisible(int itemId, boolean visible) {
            if (visible) {
                hiddenMenuItems.remove(itemId);
            } else {
                hiddenMenuItems.add(itemId);
            }
            requireActivity().invalidateOptionsMenu();
        }
    };

    /**
     * Only values from PAGES reach this method. Any other number, such as PAGE_MINI_MODE, gives 0.
     */
    private static int titleOf(int page) {
        switch (page) {
            case PAGE_SOUND:
                return R.string.settings_page_sound;
            case PAGE_CLEAN_MODE:
                return R.string.settings_page_clean_mode;
            case PAGE_PIP_CAMERA:
                return R.string.settings_page_pip_camera;
            case PAGE_WIDGET:
                return R.string.settings_page_widget;
            case PAGE_STORAGE:
                return R.string.settings_page_storage;
            case PAGE_WATERMARK:
                return R.string.Rc;
        }
        return 0;
    }

    /**
     * Returns null for PAGE_WATERMARK and for unknown numbers. PAGE_WIDGET and PAGE_MINI_MODE give
     * the same page.
     */
    private BaseFragment createPage(int page) {
        switch (page) {
            case PAGE_SOUND:
                RecordSettingsFragment sound = new RecordSettingsFragment(appBar);
                // Internal sound can be captured from Android 10; the audio device plugs in over USB.
                sound.setInnerSoundEnabled(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
                sound.setOboeEnabled(requireContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST));
                return sound;
            case PAGE_CLEAN_MODE:
                return new CleanModeFragment();
            case PAGE_PIP_CAMERA:
                return new PipCameraFragment();
            case PAGE_WIDGET:
            case PAGE_MINI_MODE:
                return new WidgetSettingsFragment();
            case PAGE_STORAGE:
                return new StorageFragment();
        }
        return null;
    }

    /**
     * Opens a detail page over the list; before the record API is bound, once it is.
     */
    public void openPage(int page) {
        // The watermark page needs no record API, so it starts at once, even before binding.
        if (page == PAGE_WATERMARK) {
            startActivity(new Intent(requireContext(), UserWatermarkSettingActivity.class));
            return;
        }
        BaseFragment fragment = createPage(page);
        // Unknown numbers are dropped here and never kept as pending.
        if (fragment == null) {
            return;
        }
        // The fragment just built is discarded and only the number is kept. A second request
        // before binding overwrites the first, so only the last one opens.
        if (recordApi == null) {
            pendingPage = page;
            return;
        }
        // The page gets the API before the commit, so it already has it when it starts.
        fragment.setRecordApi(recordApi);
        // Added to the back stack so that back closes the page and the listener then hides the
        // container.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.settings_host_page, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBind(RecordApi api) {
        recordApi = api;
        // A bind that arrives while the fragment is not added leaves the page waiting. For
        // example, an extra of 6 plus a bind while added opens the widget page and resets
        // pendingPage to -1.
        if (pendingPage >= 0 && isAdded()) {
            int page = pendingPage;
            pendingPage = -1;
            openPage(page);
        }
    }

    @Override
    public void onUnbind() {
        // Later openPage calls wait again until the next onBind; pages already open keep the API
        // they were given.
        recordApi = null;
    }

    @Override
    public void onError() {
        // Only logs, so a waiting page stays in pendingPage.
        Logger2.error("record service not bound");
    }
}
