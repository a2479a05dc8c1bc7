package com.raltetix.mobizen.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mobizen.ui.more.common.view.MoreTouchDetactViewPager;
import com.raltetix.mvagent.R;

import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.GestureListFragment;
import unnamed.PhotoListFragment;
import unnamed.SettingsHost;
import unnamed.VideoListFragment;

/**
 * The main screen: a tab bar over a pager with the video, photo and setting pages. The page
 * named by extra_key_page_index is shown first; the other extras are handed to the pages.
 */
public class MoreActivity extends MobizenBasicActivity {

    public static final String EXTRA_KEY_PAGE_INDEX = "extra_key_page_index";
    public static final String EXTRA_KEY_SHOW_DATALEPAGE = "extra_key_show_datalepage";
    public static final String EXTRA_STRING_FROM = "extra_string_from";

    /** The pages, in tab order, under the names callers pass as extra_key_page_index. */
    public static final List<String> PAGES = Arrays.asList(
            "more_index_video_page", "more_index_photo_page", "more_index_setting_page");

    CoordinatorLayout activityBg;
    View sideBg;
    AppBarLayout appBar;
    CollapsingToolbarLayout collapsingToolbar;
    Toolbar toolbar;
    LinearLayoutCompat tabBar;
    LinearLayoutCompat tabBarContentLayer;
    MoreTouchDetactViewPager contentViewPager;
    ImageView iconNewSetting;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_activity);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        contentViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Fragment page = createPage(position);
                page.setArguments(getIntent().getExtras());
                return page;
            }

            @Override
            public int getCount() {
                return PAGES.size();
            }
        });
        // The three pages keep their views: a list page builds its view once.
        contentViewPager.setOffscreenPageLimit(PAGES.size() - 1);
        contentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // The list pages hear which page shows (0) and which hide (1).
                for (int i = 0; i < PAGES.size(); i++) {
                    if (pageAt(i) instanceof GestureListFragment) {
                        ((GestureListFragment) pageAt(i)).onPageChanged(i == position ? 0 : 1);
                    }
                }
            }
        });
        for (int i = 0; i < PAGES.size(); i++) {
            final int position = i;
            tabBarContentLayer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentViewPager.setCurrentItem(position);
                }
            });
        }
        // An unknown or missing page name opens the video page.
        int page = Math.max(0, PAGES.indexOf(getIntent().getStringExtra(EXTRA_KEY_PAGE_INDEX)));
        contentViewPager.setCurrentItem(page, false);
        selectTab(page);
    }

    private Fragment createPage(int position) {
        return position == 2 ? new SettingsHost() : position == 1 ? new PhotoListFragment() : new VideoListFragment();
    }

    /** The page FragmentPagerAdapter made for a position, if made. */
    private Fragment pageAt(int position) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + contentViewPager.getId() + ":" + position);
    }

    @Override
    public void onBackPressed() {
        // A list page in select mode takes the back key first.
        Fragment page = pageAt(contentViewPager.getCurrentItem());
        if (page instanceof GestureListFragment && ((GestureListFragment) page).onBackPressed()) {
            return;
        }
        // An open settings detail page goes back to the settings list.
        if (page instanceof SettingsHost && page.getChildFragmentManager().getBackStackEntryCount() > 0) {
            page.getChildFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
    }

    /** The pages ask through this screen; the results and permission answers go to the page showing. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment page = pageAt(contentViewPager.getCurrentItem());
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment page = pageAt(contentViewPager.getCurrentItem());
        if (page != null) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabBarContentLayer.getChildCount(); i++) {
            tabBarContentLayer.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
