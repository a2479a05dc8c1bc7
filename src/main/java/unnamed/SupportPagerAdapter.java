/*
 * Pager adapter that shows one inflated text view per string of the array, using that view itself
 * as the page's key.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.raltetix.mvagent.R;

/**
 * The help pages of SupportActivity's pager, one text per page.
 */
public class SupportPagerAdapter extends PagerAdapter {

    private final String[] pages;

    public SupportPagerAdapter(String[] pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching, so the container receives the page exactly once, through the
        // addView below.
        TextView page = (TextView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.support_page, container, false);
        page.setText(pages[position]);
        container.addView(page);
        // This view is the key that isViewFromObject compares by identity and destroyItem removes.
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
