/*
 * Shows the app's bundled license text in a plain screen with a toolbar. onCreate builds the
 * toolbar, then starts a background task that reads the asset "license.txt" line by line. When the
 * task finishes, it puts the text into a TextView unless the activity is already finishing. A
 * recreated instance closes at once instead of rebuilding, and the toolbar's home button also
 * closes the screen.
 */
package com.raltetix.mobizen.ui.more.setting.detailpages.license;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mvagent.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import unnamed.Analytics;
import unnamed.Logger2;

public class OpensourceActivity extends MobizenBasicActivity {
    private String licenseText;
    /**
     * The task is created once per activity instance; an AsyncTask can run only once, so onCreate
     * must be its only caller.
     */
    private AsyncTask<Void, Void, String> loadLicenseTask = new AsyncTask<Void, Void, String>() {
        @Override
        public String doInBackground(Void... params) {
            StringBuffer stringBuffer = new StringBuffer();
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open("license.txt")));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line != null) {
                        stringBuffer.append(line);
                        // Each line gets a trailing "\n", so two lines "a" and "b" come back as
                        // "a\nb\n", and an empty asset gives "".
                        stringBuffer.append("\n");
                    } else {
                        return stringBuffer.toString();
                    }
                }
            } catch (IOException e) {
                // On a read failure the text gathered so far is still returned, so the view may
                // show a partial or empty license.
                e.printStackTrace();
                return stringBuffer.toString();
            }
        }

        @Override
        public void onPostExecute(String str) {
            try {
                super.onPostExecute(str);
                // Skips the view update when the activity is closing, since the task can outlive
                // the screen.
                if (!OpensourceActivity.this.isFinishing()) {
                    ((TextView) OpensourceActivity.this.findViewById(R.id.ep)).setText(str);
                }
            } catch (IllegalArgumentException e) {
                Logger2.error(e.getMessage());
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A non-null bundle means the system is restoring this screen; it is closed instead, so
        // the task never starts for that instance.
        if (bundle != null) {
            finish();
            return;
        }
        setContentView(R.layout.N3);
        Analytics.getTracker(this, "UA-00000000-0").sendScreen("User_image_edit");
        Toolbar toolbar = (Toolbar) findViewById(R.id.lj);
        // -1 is the ARGB value 0xFFFFFFFF, so the title text is opaque white.
        toolbar.setTitleTextColor(-1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.mc);
        getSupportActionBar().setTitle(getString(R.string.ki));
        // The thread-pool executor lets the read run alongside other AsyncTasks instead of waiting
        // in the default serial queue.
        this.loadLicenseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
