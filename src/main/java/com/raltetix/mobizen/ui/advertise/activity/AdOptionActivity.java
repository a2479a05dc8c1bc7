/*
 * Shows an ad-preferences screen with two linked controls, a ViewPager of four image pages and a
 * RecyclerView of four switches, where index i in both means the same ad category. Moving the
 * pager retitles the text, highlights the matching switch row and updates the dot indicators.
 * Toggling a switch writes the matching AdSettings flag and pages to that category. onCreate must
 * bind views and create adSettings before the adapters are built, because binding a switch row
 * reads adSettings and the current pager item. A tutorial popup is posted a second after creation
 * and is torn down on back or destroy, and leaving by back also reports each flag to analytics.
 */
package com.raltetix.mobizen.ui.advertise.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.mobizen.ui.advertise.activity.view.CoordinatorLayoutImpl;
import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mvagent.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdSettings;
import unnamed.AdStatus;
import unnamed.Analytics;
import unnamed.Logger2;
import androidx.annotation.Nullable;
import unnamed.ServiceLocator;
import unnamed.SettingsProvider;

public class AdOptionActivity extends MobizenBasicActivity {
    /**
     * Intent extra read by isFirstRun; when true the screen starts with firstRemovedLayout shown
     * in place of the title and message.
     */
    public static final String firstRunExtraKey = "extra_key_is_first_run";

    @BindView(R.id.nj)
    public Toolbar toolbar;
    /**
     * Found with findViewById in onCreate rather than through binding; its touch listener returns
     * false, so touches still pass on to other handlers.
     */
    public CoordinatorLayoutImpl coordinatorLayout = null;
    @BindView(R.id.js)
    public ViewPager viewPager = null;
    @BindView(R.id.Xc)
    public RecyclerView switchListView = null;
    @BindView(com.raltetix.mvagent.cn.R.id.tv_title)
    public TextView titleTextView = null;
    @BindView(R.id.mp)
    public TextView messageTextView = null;
    @BindView(R.id.pc)
    public LinearLayout firstRemovedLayout = null;
    @BindView(R.id.Qb)
    public LinearLayout indicatorLayout = null;
    /**
     * One dot view per pager page, created in onCreate; dot i is enabled only while page i is
     * selected.
     */
    private List<View> indicatorViews = null;

    private OptionPagerAdapter pagerAdapter = null;
    private SwitchAdapter switchAdapter = null;

    private AdSettings adSettings = null;
    /**
     * Non-null only while the tutorial popup is showing; the confirm button, back press and
     * onDestroy each dismiss it and reset it to null.
     */
    private PopupWindow tutorialPopup;
    /**
     * Kept so onDestroy can remove the delayed post if the activity goes away within the first
     * second.
     */
    private Runnable tutorialRunnable;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Row i holds the title and message string ids for page i, in the same order as the pager
        // images, and the first column matches SwitchAdapter.titleIds.
        private final int[][] textIds = new int[][]{
                {R.string.U5, R.string.T5},
                {R.string.S5, R.string.R5},
                {R.string.Q5, R.string.P5},
                {R.string.O5, R.string.N5},
        };

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left of the scroll, and positionOffset runs from 0 to 1
            // as the next page slides in.
            ViewGroup currentPageView = pagerAdapter.getPageView(position);

            // The current page shrinks and fades while the next grows and brightens, ending at the
            // 0.8 scale and 0.2 alpha set in instantiateItem; at offset 0.5 both pages are scaled
            // to 0.9 and both images have alpha 0.6.
            float nextPageScaleY = 0.8f + positionOffset * 0.2f;
            float currentPageScaleY = 1.0f - positionOffset * 0.2f;
            float nextPageAlpha = 0.2f + positionOffset * 0.8f;
            float currentPageAlpha = 1.0f - positionOffset * 0.8f;

            // Pivot at bottom centre so the page shrinks toward its base rather than its middle.
            currentPageView.setPivotY(currentPageView.getHeight());
            currentPageView.setPivotX(currentPageView.getWidth() / 2);
            currentPageView.setScaleY(currentPageScaleY);
            currentPageView.setScaleX(currentPageScaleY);
            // Only the image fades; the page container is scaled but keeps full alpha.
            currentPageView.findViewById(R.id.X8).setAlpha(currentPageAlpha);

            // Moves to the right-hand neighbour; the last page has none, so 3 + 1 = 4 skips the
            // block.
            position += 1;
            if (position < textIds.length) {
                ViewGroup view = pagerAdapter.getPageView(position);
                // The neighbour may not be instantiated yet, and then getPageView returns null and
                // nothing is animated.
                if (view == null) {
                    return;
                }

                view.setPivotY(view.getHeight());
                view.setPivotX(view.getWidth() / 2);
                view.setScaleY(nextPageScaleY);
                view.setScaleX(nextPageScaleY);
                view.findViewById(R.id.X8).setAlpha(nextPageAlpha);
            }
        }

        @Override
        public void onPageSelected(int position) {
            Logger2.v("onPageSelected : " + position);
            // Any page change ends the first-run banner and brings back the title and message.
            if (firstRemovedLayout.getVisibility() == View.VISIBLE) {
                firstRemovedLayout.setVisibility(View.GONE);
                titleTextView.setVisibility(View.VISIBLE);
                messageTextView.setVisibility(View.VISIBLE);
            }

            if (titleTextView != null) {
                titleTextView.setText(getString(textIds[position][0]));
            }
            if (messageTextView != null) {
                messageTextView.setText(getString(textIds[position][1]));
            }

            // Rebinds every switch row so onBindViewHolder moves the selected-title highlight to
            // the new page.
            switchAdapter.notifyDataSetChanged();
            if (indicatorViews == null || indicatorViews.size() < position) {
                return;
            }

            // Enables only the dot whose index equals the selected page.
            for (int i = 0; i < indicatorViews.size(); i++) {
                indicatorViews.get(i).setEnabled(position == i);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * Inflates size dot views into parent, enables only the one at activatedIndex and returns them
     * in order so they can be toggled later.
     */
    private List<View> createIndicators(ViewGroup parent, int activatedIndex, int size) {
        List<View> indicators = new ArrayList<>();
        LayoutInflater layoutInflater = getLayoutInflater();
        for (int i = 0; i < size; i++) {
            View indicator = layoutInflater.inflate(R.layout.l2, parent, false);
            indicator.setEnabled(i == activatedIndex);
            parent.addView(indicator);
            indicators.add(indicator);
        }
        return indicators;
    }

    /**
     * Builds one scaled-down page per image and keeps a map from position to live page view so the
     * page-change listener can animate pages by index.
     */
    public class OptionPagerAdapter extends PagerAdapter {
        /**
         * Entries are added in instantiateItem and removed in destroyItem, so the map holds only
         * pages currently in the container; every method touching it is synchronized.
         */
        private Map<Integer, ViewGroup> pageViews = new HashMap<>();
        private int[] imageIds = new int[]{R.drawable.F0, R.drawable.I0, R.drawable.H0, R.drawable.G0};

        @Override
        public synchronized void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Dropping the entry makes getPageView return null for this position until it is
            // instantiated again.
            pageViews.remove(position);
        }

        @Override
        public synchronized Object instantiateItem(ViewGroup container, int position) {
            // Pages start with the unselected look; an onPageScrolled call at offset 0 brings the
            // current page to scale 1 and alpha 1.
            ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.k2, container, false);
            ImageView image = view.findViewById(R.id.X8);

            image.setImageResource(imageIds[position]);

            // 해당 뷰의 크기에 비례한 Scale 값을 지정하기 위해 중심 pivot 지정
            view.setPivotY(getResources().getDimensionPixelSize(R.dimen.e1));
            view.setPivotX(getResources().getDimensionPixelSize(R.dimen.g1) / 2);
            // scale 의 시작 값을 80% 로 지정
            view.setScaleY(0.8f);
            view.setScaleX(0.8f);
            // alpha 의 시작 값을 20% 로 지정
            image.setAlpha(0.2f);

            container.addView(view);
            // 애니메이션을 쉽게 하기 위해 외부에서 pageView 를 알 수 있도록 세팅
            pageViews.put(position, view);
            return view;
        }

        public synchronized ViewGroup getPageView(int position) {
            return pageViews.get(position);
        }

        @Override
        public int getCount() {
            return imageIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }
    }

    /**
     * Shows one switch per ad category, reads and writes AdSettings by row index, and serves as
     * every holder's listener.
     */
    public class SwitchAdapter extends RecyclerView.Adapter<SwitchViewHolder> implements SwitchListener {
        private final int[] titleIds = new int[]{
                R.string.U5, R.string.S5,
                R.string.Q5, R.string.O5,
        };

        @Override
        public SwitchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewGroup itemView = (ViewGroup) getLayoutInflater().inflate(R.layout.n2, parent, false);
            SwitchViewHolder viewHolder = new SwitchViewHolder(itemView);
            viewHolder.setListener(this);
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            return titleIds.length;
        }

        @Override
        public void onBindViewHolder(SwitchViewHolder holder, int position) {

            // Without detaching first, restoring the stored flag would reach onSwitchChanged,
            // write the setting back and jump the pager to this row.
            holder.getSwitch().setOnCheckedChangeListener(null);
            // Row index maps to a flag: 0 record-complete popup, 1 push, 2 promotion popup, 3 Etc;
            // onSwitchChanged uses the same mapping.
            switch (position) {
                case 0:
                    holder.getSwitch().setChecked(adSettings.isRecordCompletePopupAdEnabled());
                    break;
                case 1:
                    holder.getSwitch().setChecked(adSettings.isPushAdEnabled());
                    break;
                case 2:
                    holder.getSwitch().setChecked(adSettings.isPromotionPopupAdEnabled());
                    break;
                case 3:
                    holder.getSwitch().setChecked(adSettings.isEtcAdEnabled());
                    break;
            }
            holder.getSwitch().setOnCheckedChangeListener(holder);

            holder.getTitle().setText(getString(titleIds[position]));

            // Only the row matching the current pager page gets a selected title.
            if (position == viewPager.getCurrentItem()) {
                holder.getTitle().setSelected(true);
            } else {
                holder.getTitle().setSelected(false);
            }

        }

        @Override
        public void onSwitchChanged(int position, final boolean isChecked) {
            Logger2.v("onCheckedChanged : " + position + ", " + isChecked);
            // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) when the row's view is
            // not an attached child, so such events change nothing.
            if (position < 0) {
                return;
            }

            switch (position) {
                case 0:
                    adSettings.setRecordCompletePopupAdEnabled(isChecked);
                    break;
                case 1:
                    adSettings.setPushAdEnabled(isChecked);
                    break;
                case 2:
                    adSettings.setPromotionPopupAdEnabled(isChecked);
                    break;
                case 3:
                    adSettings.setEtcAdEnabled(isChecked);
                    break;
            }

            // Toggling a switch also pages to its category, which updates the text and indicators
            // through onPageSelected.
            viewPager.setCurrentItem(position);
            // Hidden directly as well, so the banner goes away even when the switch belongs to the
            // page already shown.
            firstRemovedLayout.setVisibility(View.GONE);
            titleTextView.setVisibility(View.VISIBLE);
            messageTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback from a switch row to its adapter with the row's adapter position and new checked
     * state.
     */
    public interface SwitchListener {
        void onSwitchChanged(int position, boolean isChecked);
    }

    /**
     * Holds one row's title and switch and forwards switch changes and row clicks using the row's
     * current adapter position.
     */
    public class SwitchViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        private TextView titleView = null;
        private SwitchCompat switchView = null;
        private View itemView = null;

        private SwitchListener listener = null;

        public SwitchViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.bp);
            switchView = itemView.findViewById(R.id.yh);
            // Set once here; onBindViewHolder clears and restores it around each setChecked.
            switchView.setOnCheckedChangeListener(this);

            itemView.setOnClickListener(itemClickListener);
        }

        public void setListener(SwitchListener listener) {
            this.listener = listener;
        }

        public SwitchCompat getSwitch() {
            return switchView;
        }

        public TextView getTitle() {
            return titleView;
        }

        public View getItemView() {
            return itemView;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // onBindViewHolder detaches this listener while it calls setChecked, so binding a
            // recycled holder doesn't land here.
            int position = switchListView.getChildAdapterPosition(itemView);
            if (listener != null) {
                listener.onSwitchChanged(position, isChecked);
            }
        }

        /**
         * Tapping the row body pages to its category without changing the switch.
         */
        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = switchListView.getChildAdapterPosition(getItemView());
                viewPager.setCurrentItem(position);
            }
        };
    }

    /**
     * Needs adSettings and viewPager to be ready, since binding each row reads both.
     */
    public void initSwitchList(RecyclerView switchLayout) {
        switchAdapter = new SwitchAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        switchLayout.setLayoutManager(layoutManager);
        switchLayout.setAdapter(switchAdapter);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the exit animation pair; the toolbar's navigation button also ends up here.
        overridePendingTransition(R.anim.X, R.anim.Y);
    }

    @Override
    public void onBackPressed() {
        // Reports the final state of each of the four flags as Enable or Disable before leaving by
        // back press.
        Analytics.getTracker(getApplicationContext(), "UA-XXXXXXXX-X")
                .sendEvent("Ads_setting_value", "Rec_complt_pop_ads"
                        , adSettings.isRecordCompletePopupAdEnabled() ? "Enable" : "Disable");

        Analytics.getTracker(getApplicationContext(), "UA-XXXXXXXX-X")
                .sendEvent("Ads_setting_value", "Push_ads"
                        , adSettings.isPushAdEnabled() ? "Enable" : "Disable");

        Analytics.getTracker(getApplicationContext(), "UA-XXXXXXXX-X")
                .sendEvent("Ads_setting_value", "Promotion_pop_ads"
                        , adSettings.isPromotionPopupAdEnabled() ? "Enable" : "Disable");

        Analytics.getTracker(getApplicationContext(), "UA-XXXXXXXX-X")
                .sendEvent("Ads_setting_value", "Etc_ads"
                        , adSettings.isEtcAdEnabled() ? "Enable" : "Disable");

        // Dismisses the tutorial so it does not outlive the activity.
        if (tutorialPopup != null) {
            tutorialPopup.dismiss();
            tutorialPopup = null;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.getTracker(getApplicationContext(), "UA-XXXXXXXX-X").sendScreen("Ads_remove_after");

        try {
            // 방향 지정이 허용되지 않는 경우 발생하는 IllegalStateException 은 무시한다.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }catch (IllegalStateException e){

        }

        setContentView(R.layout.C);

        // Fills the @BindView fields through AdOptionActivity_ViewBinding; every view field used
        // below except coordinatorLayout depends on this.
        ButterKnife.bind(this);

        // Must exist before initSwitchList, because binding each switch reads it.
        adSettings = new AdSettings(this);

        coordinatorLayout = findViewById(R.id.F3);
        coordinatorLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.lc);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation button calls finish directly, so the analytics sent in onBackPressed are
        // not sent on this path.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pagerAdapter = new OptionPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setClipToPadding(false);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Dot count follows getCount, with dot 0 enabled for the starting page.
        indicatorViews = createIndicators(indicatorLayout, 0, pagerAdapter.getCount());

        // On a first run the banner replaces the title and message until the first page change or
        // switch toggle.
        if (isFirstRun()) {
            firstRemovedLayout.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.GONE);
            messageTextView.setVisibility(View.GONE);
        } else {
            firstRemovedLayout.setVisibility(View.GONE);
            titleTextView.setVisibility(View.VISIBLE);
            messageTextView.setVisibility(View.VISIBLE);
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int contentWidth = (int) getResources().getDimension(R.dimen.g1);
        int pageMargin = (int) getResources().getDimension(R.dimen.f1);
        // Side padding centres a contentWidth page on screen, and setClipToPadding(false) lets
        // neighbours draw inside that padding; a 1080 px screen with 600 px content gives 240 px
        // padding on each side and a page margin of 240 minus the f1 dimension.
        int margin = (screenWidth - contentWidth) / 2;
        viewPager.setPadding(margin, 0, margin, 0);
        viewPager.setPageMargin(margin - pageMargin);

        initSwitchList(switchListView);

        showTutorialDelayed();
    }

    private boolean isFirstRun() {
        // A missing extra counts as not a first run; otherwise the extra's boolean decides.
        if (this.getIntent().hasExtra(firstRunExtraKey)) {
            return this.getIntent().getBooleanExtra(firstRunExtraKey, false);
        } else {
            return false;
        }
    }

    /**
     * Posts the tutorial on the switch list one second later so the first row has been laid out
     * and its screen position can be measured.
     */
    private void showTutorialDelayed() {
        tutorialRunnable = new Runnable() {
            @Override
            public void run() {
                AdStatus adStatus = ServiceLocator.get(getApplicationContext(), AdStatus.class);
                // The flag is set after the popup is shown, so once set the tutorial is skipped.
                if (adStatus.isTutorialShown()) {
                    return;
                }

                View content = LayoutInflater.from(AdOptionActivity.this).inflate(R.layout.r2, null, false);
                Rect rect = new Rect();
                // Row 0's visible rectangle on screen places the tutorial's pointer over the first
                // switch row.
                View item0 = switchListView.getChildAt(0);
                item0.getGlobalVisibleRect(rect);

                View indicator = content.findViewById(R.id.Wi);
                View confirm = content.findViewById(R.id.I3);

                indicator.setX(rect.left);
                indicator.setY(rect.top - SettingsProvider.getInstance().getNotchHeight());

                tutorialPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tutorialPopup != null) {
                            tutorialPopup.dismiss();
                            tutorialPopup = null;
                        }
                    }
                });
                tutorialPopup.setAnimationStyle(R.style.g4);
                // Applied before showAtLocation so the popup is positioned with the flag already
                // set.
                setLayoutInScreen(tutorialPopup, true);
                tutorialPopup.showAtLocation(content, Gravity.LEFT | Gravity.TOP, 0, 0);
                // Marked only after the popup is shown, so the early return above leaves it
                // unchanged.
                adStatus.setTutorialShown(true);
            }
        };
        switchListView.postDelayed(tutorialRunnable, 1000);
    }

    /**
     * Writes PopupWindow's private mLayoutInScreen field by reflection on API 21 and above; if the
     * field is absent or inaccessible the stack trace is printed and the popup keeps its default.
     */
    public void setLayoutInScreen(PopupWindow popupWindow, boolean layoutInScreen) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Field f = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                f.setAccessible(true);
                f.set(popupWindow, layoutInScreen);

            } catch (NoSuchFieldException ex) {
                ex.printStackTrace();
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is displayed.
        return false;
    }

    @Override
    public void onDestroy() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (switchListView != null && tutorialRunnable != null) {
            switchListView.removeCallbacks(tutorialRunnable);
        }
        if (tutorialPopup != null) {
            tutorialPopup.dismiss();
            tutorialPopup = null;
        }
        super.onDestroy();
    }
}
