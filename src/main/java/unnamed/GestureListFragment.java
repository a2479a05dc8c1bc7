package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * A page of MoreActivity that shows a list: it takes the touches of its list, and while it is in
 * select mode it puts its menu in the host's app bar (AppBarControl); the menu's items come to
 * onItemSelected.
 */
public class GestureListFragment extends Fragment implements OnMenuItemSelectedListener {

    private final AppBarControl appBarControl = new AppBarControl();
    private RecyclerView.OnItemTouchListener touchListener = null;

    /** The page's part of the host's app bar: 0 normal, 1 select mode with the page's menu. */
    public class AppBarControl {
        private int state = 0;
        private int menuId = 0;
        private Menu menu = null;
        private final Set<Integer> hiddenItems = new HashSet<>();

        public void setActionMode(String title, int menuId) {
            this.menuId = menuId;
            hiddenItems.clear();
        }

        public void setState(int state) {
            this.state = state;
            setHasOptionsMenu(state == 1);
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
        }

        public void setBackEnabled(boolean enabled) {
            ActionBar bar = getActivity() instanceof AppCompatActivity ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(enabled);
            }
        }

        public void reset() {
            menuId = 0;
            menu = null;
            hiddenItems.clear();
        }

        public void setItemVisible(int itemId, boolean visible) {
            if (visible) {
                hiddenItems.remove(itemId);
            } else {
                hiddenItems.add(itemId);
            }
            MenuItem item = menu == null ? null : menu.findItem(itemId);
            if (item != null) {
                item.setVisible(visible);
            }
        }

        void createMenu(Menu menu, MenuInflater inflater) {
            if (state != 1 || menuId == 0) {
                return;
            }
            inflater.inflate(menuId, menu);
            this.menu = menu;
            for (int itemId : hiddenItems) {
                setItemVisible(itemId, false);
            }
        }
    }

    public AppBarControl getAppBarControl() {
        return appBarControl;
    }

    /** The app bar's menu items of the page (the same control). */
    public AppBarControl getMenuHelper() {
        return appBarControl;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        appBarControl.createMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return onItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onItemSelected(MenuItem item) {
        return false;
    }

    /** The host's back key; true when the page used it. */
    public boolean onBackPressed() {
        return false;
    }

    /** The pager shows (0) or hides (1) the page. */
    public void onPageChanged(int event) {
    }

    public void onReset() {
    }

    public void showToast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void bindRecyclerView(RecyclerView recyclerView, RecyclerView.OnItemTouchListener listener) {
        touchListener = listener;
        recyclerView.addOnItemTouchListener(listener);
    }

    public void unbindRecyclerView(RecyclerView recyclerView) {
        if (touchListener != null) {
            recyclerView.removeOnItemTouchListener(touchListener);
            touchListener = null;
        }
    }
}
