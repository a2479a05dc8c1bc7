/*
 * Builds a settings screen of two cards in a RecyclerView: a switch card that turns clean mode on
 * or off, and a pager card with two animated illustration pages. onCreateView loads the CleanMode
 * setting, then addSwitchCard and addPagerCard append to the shared items list the adapter shows.
 * Only the switch's touch listener flips the switch (blocking, asking for confirmation or toggling
 * directly). Its checked listener then writes the mode, sends an analytics event, updates the
 * usage texts and moves the pager, whose page-change listener refreshes the header, panels and
 * indicator dots through selectPage. onDestroyView detaches listeners and cancels the pager's
 * endless animators, and a help menu item opens the support page through a view intent.
 */
package unnamed;

import androidx.annotation.Nullable;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raltetix.mobizen.ui.usermode.CleanMode;
import com.raltetix.mvagent.R;

import java.util.ArrayList;

public class CleanModeFragment extends BaseFragment {
    public static final String SUPPORT_URL = "http://support.example/hc/articles/219623907";

    private RecyclerView recyclerView;
    private SettingContentAdapter adapter;
    private ArrayList<CardHolder> items;
    private ViewPager viewPager;
    private CleanModePagerAdapter pagerAdapter;
    private TextView titleView, descriptionView;
    private LinearLayout firstPanel;
    private View secondPanel;
    private LinearLayout indicatorLayout;

    private SwitchCompat cleanModeSwitch = null;

    private TextView summaryView = null;
    private TextView detailView = null;

    private RecordApi settings = null;
    private CleanMode cleanMode = null;

    /**
     * Shared by the pager and the addPagerCard reset call; lastPosition filters out repeated
     * selections of the same page, so selectPage runs only when the shown page actually changes.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public int lastPosition = 0;

        @Override
        public void onPageSelected(int position) {
            if (position != lastPosition) {
                lastPosition = position;
                selectPage(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayoutCompat rootView = (LinearLayoutCompat) inflater.inflate(R.layout.X5, container, false);
        recyclerView = rootView.findViewById(R.id.bh);
        items = new ArrayList<>();
        adapter = new SettingContentAdapter(getContext(), items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        settings = getRecordApi();
        // Must happen before addCards, because addSwitchCard reads cleanMode.getMode() to set the
        // switch's starting state.
        cleanMode = UserModeManager.load(getContext(), settings.getUserModeSource(), CleanMode.class);
        // Cards go into the same list object the adapter was built with, so they appear once the
        // adapter is attached.
        addCards();
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        items.clear();
        items = null;
        adapter = null;
        recyclerView = null;
        // Detached first so nothing in the teardown below can reach the checked listener, which
        // would write the mode and move the pager.
        cleanModeSwitch.setOnCheckedChangeListener(null);
        // The pager animators repeat infinitely, so they keep running until cancelled here.
        pagerAdapter.cancelAnimations();
        viewPager.removeOnPageChangeListener(pageChangeListener);
        super.onDestroyView();
    }

    public void addCards() {
        addSwitchCard();
        addPagerCard();
    }

    private void addSwitchCard() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View switchView = inflater.inflate(R.layout.n5, null, false);
        switchView.setBackgroundColor(Color.parseColor("#ffffff"));
        ImageView iconView;
        summaryView = (TextView) switchView.findViewById(R.id.hq);
        detailView = (TextView) switchView.findViewById(R.id.fq);
        cleanModeSwitch = (SwitchCompat) switchView.findViewById(R.id.uh);
        iconView = (ImageView) switchView.findViewById(R.id.C8);
        iconView.setImageResource(R.drawable.Qe);
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward a touch to the switch so a tap anywhere on the card goes through its touch handling
                long eventTimeMills = System.currentTimeMillis();
                // Only a DOWN event at (0,0) is sent, which is all the switch's touch listener
                // acts on, so a card tap gets the same blocking and confirmation checks as
                // touching the switch.
                MotionEvent event = MotionEvent.obtain(eventTimeMills, eventTimeMills, MotionEvent.ACTION_DOWN, 0, 0, 0);
                cleanModeSwitch.dispatchTouchEvent(event);
            }
        });
        // Mode 0 shows as checked; any other mode shows as unchecked.
        boolean enabled = cleanMode.getMode() == 0;
        // Set before the checked listener is attached at the end of this method, so the starting
        // state writes no mode and sends no event, and it never reaches viewPager, which
        // addPagerCard creates only afterwards.
        cleanModeSwitch.setChecked(enabled);
        applyUsageText(enabled);
        cleanModeSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isInteractionBlocked()) {
                        // Rewrites the press as a cancel and returns false, so the switch's own
                        // touch handling receives a cancel and does not toggle.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        return false;
                    }

                    if(isAllowed()) {
                        cleanModeSwitch.setChecked(!cleanModeSwitch.isChecked());
                    } else {
                        // Not allowed: a confirmation dialog is shown, and the switch flips only
                        // in onConfirm; cancelling leaves it unchanged.
                        getConfirmHelper().confirm(getString(R.string.L6), getString(R.string.C1), new ActionCallback() {
                            @Override
                            public void onConfirm() {
                                if(cleanMode == null) return;
                                cleanModeSwitch.setChecked(!cleanModeSwitch.isChecked());
                            }

                            @Override
                            public void onCancel() {
                                return;
                            }
                        });
                        // Consumed so the switch does not toggle itself while the dialog is open.
                        return true;
                    }
                }
                // Every other action, including the release, is consumed too, so the switch never
                // toggles through its default click handling; toggles come only from the
                // setChecked calls above.
                return true;
            }
        });
        cleanModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cleanMode == null) return;
                Logger2.e("checked... : " + isChecked);

                // Checking stores mode 0 and shows pager page 1; unchecking stores mode 2 and
                // shows page 0. The page change reaches selectPage through pageChangeListener.
                if (isChecked) {
                    cleanMode.setMode(0);
                    viewPager.setCurrentItem(1);
                    Analytics.getTracker(getContext(), "UA-XXXXXXXX-X").
                            sendEvent("Clean_mode", "Enable", "");
                } else {
                    cleanMode.setMode(2);
                    viewPager.setCurrentItem(0);
                    Analytics.getTracker(getContext(), "UA-XXXXXXXX-X").
                            sendEvent("Clean_mode", "Disable", "");
                }
                applyUsageText(isChecked);
            }
        });
        CardHolder card = ItemFactory.customViewItem(switchView);
        items.add(card);
    }

    private void addPagerCard() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View pagerView = inflater.inflate(R.layout.h5, null, false);
        viewPager = pagerView.findViewById(R.id.is);
        pagerAdapter = new CleanModePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // decodeResource scales the bitmap to the screen density, so the pager height matches that
        // drawable as drawn on this device.
        Bitmap block = BitmapFactory.decodeResource(getResources(), R.drawable.l5);
        params.height = block.getHeight();
        viewPager.setLayoutParams(params);
        indicatorLayout = pagerView.findViewById(R.id.Bb);

        // One indicator per page (two); selectPage expects each indicator's first child to be the
        // dot it selects.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            LinearLayoutCompat indicator = (LinearLayoutCompat) inflater.inflate(R.layout.k5, null, false);
            indicatorLayout.addView(indicator);
        }
        titleView = (TextView) pagerView.findViewById(R.id.uo);
        descriptionView = (TextView) pagerView.findViewById(R.id.to);
        firstPanel = (LinearLayout) pagerView.findViewById(R.id.H3);
        secondPanel = (View) pagerView.findViewById(R.id.G3);

        // Brings the listener's lastPosition back to 0, matching this new pager's first page.
        pageChangeListener.onPageSelected(0);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Called directly because the listener call above does nothing when lastPosition is
        // already 0, yet the header and dots still need setting.
        selectPage(0);
        CardHolder card = ItemFactory.customViewItem(pagerView);
        items.add(card);
    }

    /**
     * Supplies the two pages, each with an animator that repeats forever with a 3000 ms cycle.
     */
    public class CleanModePagerAdapter extends PagerAdapter {
        public LayoutInflater inflater = null;

        /**
         * Every animator started by instantiateItem is appended here; nothing in the class removes
         * entries, and cancelAnimations cancels all of them.
         */
        public ArrayList<ObjectAnimator> animators;

        public CleanModePagerAdapter() {
            inflater = LayoutInflater.from(getContext());
            animators = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its own root view, as returned by instantiateItem.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View content = null;
            ObjectAnimator animator = null;
            if (position == 0) {
                content = inflater.inflate(R.layout.i5, null);
                // Fades the view from fully opaque to transparent, then restarts at opaque each
                // cycle.
                animator = ObjectAnimator.ofFloat(
                        content.findViewById(R.id.r8),
                        View.ALPHA, 1f, 0.0f
                );
                animator.setRepeatMode(ObjectAnimator.RESTART);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setInterpolator(new AccelerateDecelerateInterpolator() {
                    // Steep sigmoid: the fade happens mostly around the middle of each cycle
                    @Override
                    public float getInterpolation(float input) {
                        // Worked values: input 0 gives (tanh(-4.5)+1)/2 ≈ 0.0001, input 0.5 gives
                        // 0.5, input 1 gives ≈ 0.9999, so alpha stays near 1, drops through 0.5 at
                        // 1.5 s and nears 0 at the cycle end.
                        input -= 0.5f;
                        return (float) (Math.tanh(input * 9) + 1.0) / 2.0f;
                    }
                });
                animator.setDuration(3000);
                animators.add(animator);
                animator.start();
            } else if (position == 1) {
                content = inflater.inflate(R.layout.j5, null);
                View background = content.findViewById(R.id.Ab);
                Bitmap block = BitmapFactory.decodeResource(getResources(), R.drawable.o5);
                // Slides the background down from one bitmap height above its place to its resting
                // position, decelerating strongly, every cycle.
                animator = ObjectAnimator.ofFloat(
                        background,
                        View.TRANSLATION_Y, -block.getHeight(), 0
                );
                animator.setRepeatMode(ObjectAnimator.RESTART);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setInterpolator(new DecelerateInterpolator(3.0f));
                animator.setDuration(3000);
                animators.add(animator);
                animator.start();
            }

            // Inserted at index 0 and returned as the key for isViewFromObject.
            container.addView(content, 0);
            return content;
        }

        public void cancelAnimations() {
            if(animators != null) {
                // Size is read once; the loop cancels each animator in the list.
                int size = animators.size();
                for(int i = 0; i < size; i++) {
                    animators.get(i).cancel();
                }
            }
        }
    }

    /**
     * Picks the summary and detail strings for the enabled or disabled state.
     */
    private void applyUsageText(boolean enabled) {
        if (enabled) {
            summaryView.setText(getString(R.string.P2));
            detailView.setText(getString(R.string.Kb));
        } else {
            summaryView.setText(getString(R.string.N2));
            detailView.setText(getString(R.string.Jb));
        }
    }

    /**
     * Index 0 or 1 shows that page's title, description and panel and selects only its dot; any
     * other index changes nothing.
     */
    public void selectPage(int idx) {
        switch (idx) {
            case 0:
                titleView.setText(getString(R.string.Gb));
                descriptionView.setText(getString(R.string.Fb));
                firstPanel.setVisibility(View.VISIBLE);
                secondPanel.setVisibility(View.GONE);
                ((LinearLayoutCompat) indicatorLayout.getChildAt(0)).getChildAt(0).setSelected(true);
                ((LinearLayoutCompat) indicatorLayout.getChildAt(1)).getChildAt(0).setSelected(false);
                break;
            case 1:
                titleView.setText(getString(R.string.Ib));
                descriptionView.setText(getString(R.string.Hb));
                firstPanel.setVisibility(View.GONE);
                secondPanel.setVisibility(View.VISIBLE);
                ((LinearLayoutCompat) indicatorLayout.getChildAt(0)).getChildAt(0).setSelected(false);
                ((LinearLayoutCompat) indicatorLayout.getChildAt(1)).getChildAt(0).setSelected(true);
                break;
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // Only the help item opens the support page, but every item is reported as handled.
        if (itemId == R.id.K2) {
            openHelpPage();
        }
        return true;
    }

    private void openHelpPage() {
        try {
            // A VIEW intent for the support address; if no activity can handle it, the exception
            // is swallowed and nothing opens.
            Intent intentHelp = new Intent("android.intent.action.VIEW");
            intentHelp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentHelp.setData(Uri.parse(SUPPORT_URL));
            getActivity().startActivity(intentHelp);
        } catch (ActivityNotFoundException ignored) {

        }
    }


}
