/*
 * Picks the page strings by the support type extra: type 3 gets the record-error array, and any
 * other value gets the general array. The adapter gets those strings, and one dot ImageView per
 * string is added to the index layer. The pager's page-change listener then marks the dot at the
 * selected position. ButterKnife.bind runs after setContentView, and the binding is released in
 * onDestroy.
 */
package com.raltetix.mobizen.ui.support;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mobizen.ui.support.common.SupportViewPager;
import com.raltetix.mvagent.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.SupportPagerAdapter;

/**
 * The help pager: the help pages of the type named by support_type_key, one dot per page in the
 * index layer, and a close button.
 */
public class SupportActivity extends MobizenBasicActivity {

    public static final String EXTRA_SUPPORT_TYPE_KEY = "support_type_key";
    /** Help for a recording that failed to start (WidgetService, errors 500-502). */
    public static final int SUPPORT_TYPE_RECORD_ERROR = 3;

    SupportViewPager supportViewPager;
    TextView closeButton;
    LinearLayout pageIndexLayer;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_activity);
        unbinder = ButterKnife.bind(this);

        // A missing extra reads as 0, which selects the general pages.
        int type = getIntent().getIntExtra(EXTRA_SUPPORT_TYPE_KEY, 0);
        String[] pages = getResources().getStringArray(type == SUPPORT_TYPE_RECORD_ERROR
                ? R.array.support_record_error_pages : R.array.support_pages);
        supportViewPager.setAdapter(new SupportPagerAdapter(pages));
        // One dot per page string, so dot i stands for pager position i; an empty array adds no
        // dots.
        for (int i = 0; i < pages.length; i++) {
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.support_index_dot);
            pageIndexLayer.addView(dot);
        }
        supportViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        // ViewPager does not call onPageSelected for the first page when the adapter is set, so
        // dot 0 is marked here by hand.
        selectDot(0);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Marks the child at position as selected and clears the rest; a position out of range leaves
     * every dot unselected.
     */
    private void selectDot(int position) {
        for (int i = 0; i < pageIndexLayer.getChildCount(); i++) {
            pageIndexLayer.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds the views ButterKnife bound in onCreate.
        unbinder.unbind();
        super.onDestroy();
    }
}
