/*
 * Runs the engine installation step of a multi-step flow: creating the view starts a background
 * task that calls EngineInfoProvider.install with an install callback and a download listener. The
 * callback passes the confirm listener from onPreInstall to the view's next button. On success it
 * sets installDone, and cancel, onNotFoundRsperm and install errors all go through finishInstall
 * to the controller's failure path. The download listener shows one progress dialog per file and
 * updates it on the main thread. stopProcess reports completion or a stop depending on
 * installDone.
 */
package unnamed;

import androidx.annotation.Nullable;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raltetix.android.engine.install.gson.dto.EngineGSon;
import com.raltetix.mvagent.R;

import java.util.ArrayList;

/**
 * 엔진설치 화면
 */
public class EngineInstallFragment extends BaseStepFragment {
    /**
     * Written by onPreInstall on the worker thread and null until then, so taps on the next button
     * before that do nothing.
     */
    public InstallListeners.ConfirmListener installConfirmListener = null;
    /**
     * Dialog for the file currently downloading; replaced in each onPreDownload and set to null
     * when a download ends, errors or is canceled.
     */
    public ProgressDialog progressDialog = null;

    /**
     * Becomes true only in onPostInstall and is never reset, so from then on stopProcess reports
     * completion instead of a stop.
     */
    private boolean installDone = false;

    /**
     * Non-null from startInstall until onDestroy; onCreateView checks it to avoid starting a
     * second install.
     */
    private AsyncTask installTask = null;

    @Override
    public void stopProcess() {
        if (installDone) {
            controller.onComplete();
        } else {
            controller.onStop(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		// Records a screen view for this step each time the fragment is created.
		Tracker2 tracker2 = Analytics.getTracker( getContext(), "UA-00000000-0" );
		tracker2.sendScreen( "Rec_engine_tuto" );
	}

	@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.N1, container, false);
		View textView = view.findViewById(com.raltetix.mvagent.cn.R.id.tv_support_content_nextbtn);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read into a local so the null check and the call use the same value even if the
				// worker thread replaces the field in between.
				InstallListeners.ConfirmListener confirmListener = installConfirmListener;
				if(confirmListener != null) {
					confirmListener.confirm();

					// analytics
					Tracker2 tracker2 = Analytics.getTracker( getContext(), "UA-00000000-0" );
					// Sent only when a confirm listener existed, so taps before onPreInstall are
					// not counted.
					tracker2.sendEvent( "Rec_engine_tuto", "Rec_engine_install", "" );
				}
			}
		});
        setGuideTexts(view, R.string.S3, R.string.Q3, R.string.R3);
        // Starts the install only once, so a recreated view keeps the task that is already running.
        if (installTask == null) {
            startInstall();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        if(installTask != null) {
            // Passing true allows the pool thread running the install to be interrupted.
            installTask.cancel(true);
            installTask = null;
        }
        super.onDestroy();
    }

    public void startInstall() {
        installTask = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // Runs on a pool thread, so nothing below may touch views directly; UI work goes
                // through finishInstall or a main-looper Handler.
                EngineInfoProvider.install(new InstallListeners.InstallCallback() {
                    @Override
                    public void onCanceled() {
                        Logger2.e("onCanceled");
                        finishInstall();
                    }

                    @Override
                    public void onPostInstall(ArrayList<EngineGSon.InstallFileInfo> installFiles) {
                        Logger2.e("onPostInstall");
                        // Success only records the flag; the step completes when stopProcess is
                        // later called.
                        installDone = true;
                    }

                    @Override
                    public void onNotFoundRsperm() {
                        Logger2.e("onNotFoundRsperm");
                        finishInstall();
                    }

                    @Override
                    public void onPreInstall(ArrayList<EngineGSon.InstallFileInfo> installFiles, final InstallListeners.ConfirmListener confirmListener) {
                        // Hands the confirm listener to the UI, where the next button's click
                        // handler calls confirm on it.
                        installConfirmListener = confirmListener;
                        Logger2.e("onPreInstall");
                    }

                    @Override
                    public void onInstallError(EngineGSon.InstallFileInfo installFile, int errorCode) {
                        Logger2.e("onInstallError");
                        finishInstall();
                    }
                }, downloadListener);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        };
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        installTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Called from the install worker thread. Nothing is reported once the fragment is no longer
     * attached.
     */
    private void finishInstall() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                controller.onFailed();
            }
        });
    }

    private InstallListeners.DownloadListener downloadListener = new InstallListeners.DownloadListener() {
        // Byte counts for the current file, read by the posted runnables and reset at each
        // onPreDownload.
        private long totalSize;
        private long downloadedSize;

        {
            totalSize = 0;
            downloadedSize = 0;
        }

        @Override
        public void onPreDownload(final EngineGSon.InstallFileInfo installFileInfo, long downloadSize, final InstallListeners.CancelListener onCancelListener) {
            downloadedSize = 0;
            totalSize = downloadSize;

            Logger2.v(installFileInfo.packageName + ", downloadSize : " + downloadSize);
            // Posted to the main looper because showing and updating a dialog must happen on the
            // UI thread, whatever thread calls this listener.
            new Handler(getContext().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Closes any dialog left from the previous file before the new one is created.
                    EngineInstallFragment.this.dismissProgress(EngineInstallFragment.this.progressDialog);

                    progressDialog = new ProgressDialog(getContext());
                    progressDialog.setTitle("Engine Downloading..");
                    progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (onCancelListener != null) {
                                onCancelListener.onCancel();
                            }
                        }
                    });
                    // Runs the cancel listener on any dismissal of the dialog, not only on the
                    // negative button.
                    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (onCancelListener != null) {
                                onCancelListener.onCancel();
                            }
                        }
                    });
                    // Starts at zero of the announced size, such as 0/1000 for a 1000-byte file,
                    // since downloadedSize was just reset.
                    progressDialog.setMessage(String.format("%s \n%d/%d", installFileInfo.packageName, downloadedSize, totalSize));
                    progressDialog.show();

                }
            });
        }

        @Override
        public void onProgress(final EngineGSon.InstallFileInfo installFileInfo, long position, final long length) {
            new Handler(getContext().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        // Adds each chunk's length, not its position: chunks of 400 and 600
                        // against 1000 show 400/1000, then 1000/1000. Progress that arrives after
                        // the dialog is cleared is neither counted nor shown.
                        downloadedSize += length;
                        progressDialog.setMessage(String.format("%s \n%d/%d", installFileInfo.packageName, downloadedSize, totalSize));

                        Logger2.v(installFileInfo.packageName + ", position : " + downloadedSize + ", totalSize : " + totalSize + ", length : " + length);
                    }
                }
            });
        }

        @Override
        public void onPostDownload() {
            Logger2.v("onPostDownload");
            new Handler(getContext().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismissProgress(progressDialog);
                    // Clearing the field makes later onProgress runnables skip their update.
                    progressDialog = null;
                }
            });
        }

        @Override
        public void onError(final int errorCode) {
            Logger2.v("onError");
            new Handler(getContext().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Shows the numeric error code through the fragment's error message.
                    showErrorMessage("errorCode : " + errorCode);
                }
            });

            dismissProgress(progressDialog);
            progressDialog = null;
        }

        @Override
        public void onCanceled() {
            Logger2.v("onCanceled");
            dismissProgress(progressDialog);
            progressDialog = null;
        }
    };

    private void dismissProgress(Dialog dialog) {
        // Accepts null, which is the state whenever no download dialog is open.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

	@Override
	public void showStopConfirm( boolean isBackKey ) {
		// Does nothing when the fragment is not attached, since getContext and getString need a
		// host.
		if(isAdded()) {
			final Tracker2 gaTracker2 = Analytics.getTracker(getContext(), "UA-00000000-0");
			gaTracker2.sendScreen("Engine_stop_pop");
			// The event label tells a hardware back press apart from the stop button.
			gaTracker2.sendEvent("Rec_engine_tuto", "Stop",
					isBackKey ? "Back_hardkey" : "Stop");
			showConfirmDialog(getString(R.string.P3),
					getString(R.string.O3),
					getString(R.string.M2),
					getString(R.string.Y1));
		}
	}

    @Override
    public void animateViews() {
        // Call only after onCreateView has returned, as each line looks up its target in
        // getView().
        animateView(getView().findViewById(R.id.K7), R.dimen.n9, R.dimen.o9, R.dimen.m9, 400, 0, 2);
        animateView(getView().findViewById(R.id.L7), R.dimen.q9, R.dimen.r9, R.dimen.p9, 400, 0, 2);
        animateView(getView().findViewById(R.id.M7), R.dimen.s9, R.dimen.t9, R.dimen.t9, 400, 0, 2);
        animateView(getView().findViewById(R.id.N7), R.dimen.u9, R.dimen.v9, R.dimen.v9, 400, 0, 2);
    }
}
