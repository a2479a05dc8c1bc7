/*
 * Forwards to AudioStartFirstActivity in a new task, copying the pre-activity orientation extra
 * across only when the launching intent carries it, then finishes itself at once and replaces the
 * close transition with its own enter animation.
 */
package com.raltetix.mobizen.ui.record;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mvagent.R;

import unnamed.Logger2;
import androidx.annotation.Nullable;

public class AudioAnimationDummyActivity extends MobizenBasicActivity {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent videoAnimationIntent = new Intent(this, AudioStartFirstActivity.class);
        videoAnimationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(AudioStartFirstActivity.EXTRA_PRE_ACTIVITY_ORIENTATION)) {
            // The portrait default is never reached here because hasExtra was checked first; the
            // value is logged and passed on unchanged.
            int orientation = intent.getIntExtra(AudioStartFirstActivity.EXTRA_PRE_ACTIVITY_ORIENTATION, Configuration.ORIENTATION_PORTRAIT);
            Logger2.e("DummyActivity : " + orientation);

            videoAnimationIntent.putExtra(AudioStartFirstActivity.EXTRA_PRE_ACTIVITY_ORIENTATION, orientation);
        }

        startActivity(videoAnimationIntent);
        finish();

        overridePendingTransition(R.anim.F, 0);
    }
}
