package com.raltetix.mobizen.ui.widget.drawing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mvagent.R;

import unnamed.DrawingActivityBinding;
import unnamed.DrawingViewModel;
import unnamed.SettingsProvider;

/**
 * Drawing over the screen, opened from the record widget's draw action: the drawing menu picks the
 * pen (line, rectangle, pointer) and its colour; close ends the screen.
 */
public class DrawingActivity extends MobizenBasicActivity implements DrawingViewModel.Host {
    public static final String EXTRA_IS_CLEAR = "extra_data_is_clear_key";

    private DrawingActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.drawing_activity, null);
        binding = new DrawingActivityBinding(DataBindingUtil.getDefaultComponent(), root);
        setContentView(root);
        binding.setModel(new DrawingViewModel(this));
        binding.executePendingBindings();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // the widget asks for a clean canvas each time it opens the drawing again
        if (intent.getBooleanExtra(EXTRA_IS_CLEAR, false)) {
            binding.drawingView.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SettingsProvider.getInstance().setVisibleDrawingActivity(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SettingsProvider.getInstance().setVisibleDrawingActivity(false);
    }

    @Override
    public void onUndo() {
        binding.drawingView.undo();
    }

    @Override
    public void onClose() {
        finish();
    }
}
