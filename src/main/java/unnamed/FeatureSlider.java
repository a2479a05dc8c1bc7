/*
 * Drives a ViewPager of feature pages, with pictures and texts kept as parallel lists that
 * addAnimatedItem grows together while adding one indicator dot per page. The adapter builds each
 * page's image from its frame list. Selecting a page recolours the dots and swaps the description
 * text, and showNext wraps around to the first page. Automatic advance needs both
 * setAutoSlide(true) and scheduleNext; the posted runnable reposts itself with the last delay
 * until auto-slide is off or release removes it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of premium features: a picture (or an animation of frames) each, a dot per page, the
 * current page's text, an arrow to the next page and an optional automatic advance.
 */
public class FeatureSlider {

    /**
     * Each animation frame shows for half a second, so a three-frame page repeats every 1.5 s.
     */
    private static final int FRAME_MS = 500;

    private final Activity activity;
    private final ViewPager pager;
    private final LinearLayout indicator;
    private final TextView description;
    private final List<int[]> pictures = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private boolean autoSlide;
    /**
     * It runs on the pager's message queue and checks autoSlide only when it runs, so turning
     * auto-slide off ends the chain after the current wait, even though the callback is not
     * removed.
     */
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (autoSlide) {
                showNext();
                scheduleNext(delayMs);
            }
        }
    };
    private long delayMs;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(activity);
            int[] frames = pictures.get(position);
            // A one-element frame list becomes a still image; any other length becomes a looping
            // AnimationDrawable with one frame per entry.
            if (frames.length == 1) {
                image.setImageResource(frames[0]);
            } else {
                AnimationDrawable animation = new AnimationDrawable();
                for (int frame : frames) {
                    animation.addFrame(activity.getResources().getDrawable(frame, null), FRAME_MS);
                }
                animation.setOneShot(false);
                image.setImageDrawable(animation);
                animation.start();
            }
            // The same view is added to the container and returned as the page key, which is why
            // isViewFromObject can compare them by identity.
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    public FeatureSlider(Activity activity, ViewPager pager, LinearLayout indicator, TextView description, ImageView nextArrow) {
        this.activity = activity;
        this.pager = pager;
        this.indicator = indicator;
        this.description = description;
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        nextArrow.setOnClickListener(v -> showNext());
    }

    public void addItem(int drawableRes, String text) {
        addAnimatedItem(new int[]{drawableRes}, text);
    }

    public void addAnimatedItem(int[] frames, String text) {
        pictures.add(frames);
        texts.add(text);
        View dot = new View(activity);
        // The dot is 8 dp converted to pixels, for example 16 px at density 2.0, with half of that
        // as its left and right margin.
        int size = Math.round(8 * activity.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size / 2, 0, size / 2, 0);
        dot.setBackgroundColor(0xFFCCCCCC);
        indicator.addView(dot, params);
        // The adapter learns the new count before showPage reads texts at the current item; on the
        // first add, that item is page 0.
        adapter.notifyDataSetChanged();
        showPage(pager.getCurrentItem());
    }

    private void showPage(int position) {
        description.setText(texts.get(position));
        // Dots are matched to pages by child index, so the indicator must hold only these dots, in
        // page order.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setBackgroundColor(i == position ? 0xFF2979FF : 0xFFCCCCCC);
        }
    }

    /** The next page; after the last, the first. */
    public void showNext() {
        if (!pictures.isEmpty()) {
            // With 3 pages, page 2 gives (2 + 1) % 3 = 0, back to the first page, with a smooth
            // scroll.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pictures.size(), true);
        }
    }

    /** Advances after delayMs, and then every delayMs while auto-slide is on. */
    public void scheduleNext(long delayMs) {
        this.delayMs = delayMs;
        // Removing first keeps at most one advance pending, so repeated calls restart the wait
        // instead of stacking advances.
        pager.removeCallbacks(advance);
        pager.postDelayed(advance, delayMs);
    }

    public boolean isAutoSlide() {
        return autoSlide;
    }

    public void setAutoSlide(boolean autoSlide) {
        this.autoSlide = autoSlide;
    }

    public void release() {
        // Removing the callback drops the pending advance, and clearing autoSlide makes any later
        // posted run do nothing.
        autoSlide = false;
        pager.removeCallbacks(advance);
    }
}
