/*
 * Binding adapter for bind_adapter that sets a ViewPager's adapter and ignores null, keeping the
 * current one.
 */
package unnamed

import androidx.databinding.BindingAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

@BindingAdapter("bind_adapter")
fun bindAdapter(view: ViewPager, adapter: PagerAdapter?) {
    if (adapter != null) {
        view.adapter = adapter
    }
}
