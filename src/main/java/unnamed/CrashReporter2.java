package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.raltetix.mvagent.R;

/**
 * {@link Thread.UncaughtExceptionHandler} that logs the stack trace, saves a
 * crash log, starts the crash report component and then kills the process.
 */
public class CrashReporter2 implements Thread.UncaughtExceptionHandler {

	public static final String LOG_FOLDER_PATH_KEY = "log_error_log_folder_path";

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public CrashReporter2(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
		this.context = context;
		this.defaultHandler = defaultHandler;
	}

	public void handleException(Throwable throwable) {
		String stackTraceString = Log.getStackTraceString(throwable);

		AppSettings appSettings  = ServiceLocator.get(context, AppSettings.class);

		if (Logger2.class.getName().equals("a84") || appSettings.isDebugBuild()) {
			Logger2.log("uncaughtException : " + stackTraceString);
		}

		// The saved path reaches the report component through LOG_FOLDER_PATH_KEY.
		String savedPath = new CrashLogger(context).saveLog(context, throwable);

		Bundle bundle = new Bundle();
		bundle.putString(LOG_FOLDER_PATH_KEY, savedPath);
		bundle.putString("common_confirm_title_key", context.getString(R.string.crash_report_title));
		bundle.putString("common_confirm_message_key", context.getString(R.string.crash_report_message));
		bundle.putBoolean(ErrorReportDialog.USE_REPORT_BUTTON_KEY, true);

		ActivityDialogBuilder.create(context, ErrorReportDialog.class, bundle).start();
	}

	/**
	 * Method invoked when the given thread terminates due to the given
	 * uncaught exception.
	 *
	 * @param t the thread
	 * @param e the exception
	 */
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		// The prompt is handled first, before the log is saved and the process is killed.
		if	(AppSettings2.getInstance().isCrashReportEnabled())	{
			CoachMarkPrompt coachMarkPrompt = new CoachMarkPrompt(context);
			if	(coachMarkPrompt.shouldShow())	{
				coachMarkPrompt.show();
			}
		}

		handleException(e);

		// Ends the process once the report component has been started. This method never returns
		// normally.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
