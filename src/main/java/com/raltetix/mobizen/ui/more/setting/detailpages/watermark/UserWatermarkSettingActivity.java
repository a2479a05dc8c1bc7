/*
 * Hosts the watermark settings fragment and supplies it with the recording service API and a
 * clean-mode check. onCreate binds the views, sets up the toolbar and starts binding to the
 * service. When onBind delivers the API, it either adds a new fragment or, after a restore, hands
 * the API to the fragments the framework recreated. onAttachFragment gives each attached watermark
 * fragment its page, the clean-mode listener and the current API, and activity and permission
 * results are forwarded to the fragment in the container.
 */
package com.raltetix.mobizen.ui.more.setting.detailpages.watermark;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mobizen.ui.usermode.CleanMode;
import com.raltetix.mvagent.R;

import unnamed.ActionCallback;
import unnamed.Analytics;
import unnamed.CleanModeListener;
import unnamed.Logger2;
import unnamed.RecordApi;
import unnamed.RecordApiListener;
import unnamed.ServiceRegistry;
import unnamed.UserModeManager;
import unnamed.WatermarkFragment;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

public class UserWatermarkSettingActivity extends MobizenBasicActivity {

    @BindView(R.id.i4)
    public CoordinatorLayout coordinatorLayout;

    @BindView(R.id.Cr)
    public FrameLayout userWatermarkFragment;

    @BindView(R.id.nj)
    public Toolbar toolbar;

    @BindView(R.id.Oq)
    public TextView toolbarTitle     = null;

    /**
     * Null until onBind, so a fragment attached earlier receives null and gets the API later in
     * onBind.
     */
    private RecordApi mobizenApi = null;
    /**
     * True after recreation from saved state, when the fragment manager restores the fragment
     * itself, so onBind must not add another.
     */
    private boolean restored = false;

    /**
     * Called only from onBind on the non-restored path, so the API is already set when
     * onAttachFragment configures the new fragment.
     */
    private void addWatermarkFragment(){
        WatermarkFragment watermarkFragment = new WatermarkFragment();

        FragmentTransaction ft              = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.Cr, watermarkFragment);
        ft.commit();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if( fragment instanceof WatermarkFragment){

            // The page defaults to 5 when the intent or its extra is absent.
            int showPage = 5;
            if( getIntent() != null) {
                showPage = getIntent().getIntExtra("extra_key_show_datalepage", 5);
            }
            ((WatermarkFragment)fragment).setDetailPage(showPage);
            ((WatermarkFragment)fragment).setCleanModeListener(cleanModeListener);
            ((WatermarkFragment)fragment).setRecordApi(mobizenApi);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ga track
        Analytics.getTracker(getApplicationContext(), "UA-XXXXXXXX-X").sendScreen("Watermark");

        setContentView(R.layout.V5);

        ButterKnife.bind(this);

        // Before Android 11: fit system windows and drop the translucent status bar
        if (Build.VERSION.SDK_INT < 30) {
            coordinatorLayout.setFitsSystemWindows(true);
            coordinatorLayout.requestFitSystemWindows();

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The toolbar's own title is left empty; the visible title goes into the separate
        // TextView.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.lc);
        toolbarTitle.setText(getString(R.string.Rc));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow reports result code 100 to the caller before closing.
                UserWatermarkSettingActivity.this.setResult(100);
                UserWatermarkSettingActivity.this.finish();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        restored = savedInstanceState != null;

        // The fragment is only added from apiCallback.onBind; the same callback instance is passed
        // to unbind in onDestroy.
        ServiceRegistry.bind(this, apiCallback);
    }
    private RecordApiListener apiCallback = new RecordApiListener() {
        @Override
        public void onBind(RecordApi mobizenAPI) {
            mobizenApi = (RecordApi) mobizenAPI;
            // Clean mode comes from the service's user mode, so checkCleanMode can only prompt
            // after binding.
            cleanMode = UserModeManager.load(getApplicationContext(), mobizenApi.getUserMode(), CleanMode.class);

            if ( restored ) {
                // Restored fragments were attached during super.onCreate, before the API existed,
                // so they receive it here.
                for (Fragment f : getSupportFragmentManager().getFragments()) {
                    if ( f instanceof WatermarkFragment) {
                        ((WatermarkFragment)f).setRecordApi(mobizenApi);
                    }
                }
            } else {
                addWatermarkFragment();
            }
        }

        @Override
        public void onUnbind() {

        }

        @Override
        public void onError() {
            Logger2.info( "onError");

        }
    };

    /**
     * Null until onBind; while it is null, checkCleanMode runs the action without asking.
     */
    private CleanMode cleanMode;
    public CleanModeListener cleanModeListener = new CleanModeListener() {
        // Returns true when it shows a confirmation dialog and defers the action, and false when
        // it runs the action at once. Only mode 0 prompts.
        @Override
        public boolean checkCleanMode(String printLabel, String customTitle, String customMessage, final ActionCallback afterRunCommand) {
            Logger2.debug("checkCleanMode : "+(cleanMode != null ? cleanMode.getMode() : null));
            if( cleanMode != null) {

                if ( cleanMode.getMode() == 0) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(UserWatermarkSettingActivity.this, R.style.k);
                    // A caller-supplied title wins; otherwise the label is formatted into the
                    // default title. customMessage is not used.
                    if ( customTitle != null)
                        dialogBuilder.setTitle(customTitle);
                    else
                        dialogBuilder.setTitle(String.format(getString(R.string.E1), printLabel));

                    dialogBuilder.setMessage(getString(R.string.D1));

                    dialogBuilder.setPositiveButton(getString(R.string.b2), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Confirm sets mode 2 and then runs the deferred action; the negative
                            // button drops the action.
                            cleanMode.setMode(2);
                            afterRunCommand.onConfirm();
                        }
                    }).setNegativeButton(getString(R.string.Y1), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).setNeutralButton(getString(R.string.V8), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Opens a help page in a browser; when no app can handle it, the tap
                            // does nothing.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.parse("http://support.example/hc/articles/219623907"));
                                startActivity(intent);
                            } catch (ActivityNotFoundException ex) { }
                        }
                    });
                    dialogBuilder.create().show();
                    return true;
                }
            }
            // Without a prompt, the action runs before the method returns.
            afterRunCommand.onConfirm();
            return false;
        }

        @Override
        public void notifyTarget(String printLabel, String customMessage, ActionCallback afterRunCommand) {

        }

        @Override
        public void dismiss() {

        }

        @Override
        public void confirmTarget(String printLabel, String customMessage, ActionCallback afterRunCommand) {

        }
    };

    @Override
    public void onDestroy() {
        // Unbinds the same callback instance that was registered in onCreate.
        ServiceRegistry.unbind(apiCallback);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Logger2.info("onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger2.info("onResume");
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The fragment starts its requests through this activity, so their results come here.
        super.onActivityResult(requestCode, resultCode, data);
        // The lookup goes by container id, so it finds the current fragment whether it was added
        // fresh or restored.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.Cr);

        if ( fragment instanceof WatermarkFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go only to a watermark fragment in the container; any other fragment
        // is ignored.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.Cr);

        if ( fragment != null && fragment instanceof WatermarkFragment) {
            ((WatermarkFragment) fragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
