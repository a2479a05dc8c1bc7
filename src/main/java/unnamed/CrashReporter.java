/*
 * Uploads crash reports that earlier runs left on disk, one subfolder per crash, under a base
 * folder whose path comes from the CrashInfo. sendPendingReports is the entry point: when a
 * network is connected it walks each subfolder. For each one, processCrashFolder reads the
 * serialized exception object and the side logs, then uploadReport sends device fields, the text
 * log and two binary logs in one synchronous request. Each subfolder is deleted afterwards,
 * whether or not the upload succeeded.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

import com.raltetix.mobizen.web.api.ErrorReportAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

public class CrashReporter {

	public static final String BASE_URL = "https://rec.example";
	public static final String APP_TAG = "SAMPLE_REC";
	
	/**
	 * Supplies the base crash folder path; only the constructors assign it.
	 */
	private CrashInfo crashInfo = null;
	
	
	/**
	 * Uses a fresh CrashInfo; the other constructor takes a prepared one.
	 */
	public CrashReporter() {
		this(new CrashInfo());
	}
	

	public CrashReporter(CrashInfo crashInfo) {
		this.crashInfo = crashInfo;
	}
	
	// Reads the file through to the end; the content itself is not kept.
	private void readExceptionFile(File logFile) throws IOException {
		// A missing file is logged and skipped rather than thrown, so processCrashFolder still
		// goes on to the upload.
		if(logFile.exists() == false) {
			Logger2.error("not ... readExceptionString");
			return;
		}
		
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        
		try {
	        fis = new FileInputStream(logFile);
	        isr = new InputStreamReader(fis);
	        br = new BufferedReader(isr);
	        
	        String line = "";
	        while((line = br.readLine()) != null) {
	        }
		} finally {
			// Closes from the reader down to the raw stream; closing the reader first also closes
			// the streams it wraps.
			if (br != null) {
                br.close();
            }
            if (isr != null) {
            	isr.close();
            }
            if (fis != null) {
            	fis.close();
            }
		}
	}
	
	/**
	 * Returns the versionName of this package, or an empty string when the lookup fails; the
	 * result becomes one upload field.
	 */
	private String getAppVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger2.logException(e);
		}
		
		return "";
	}
	
	private String readExceptionLog(File parentDir) throws IOException {
		// Builds the path by joining strings, e.g. a folder /data/x/crash1 gives
		// /data/x/crash1/log_exception.
		File logFile = new File(parentDir.getAbsolutePath() + File.separator + "log_exception");
		StringBuilder sb = new StringBuilder();
		
		if (logFile.exists()) {
	        FileInputStream fis = null;
	        InputStreamReader isr = null;
	        BufferedReader br = null;
	        
			try {
		        fis = new FileInputStream(logFile);
		        isr = new InputStreamReader(fis);
		        br = new BufferedReader(isr);
		        
		        String line = "";
		        while((line = br.readLine()) != null) {
		        	// Each line gets its own newline, so a file with lines a and b yields "a\nb\n"
		        	// even if the last line had no terminator.
		        	sb.append(line + "\n");
		        }
			} finally {
				if (br != null) {
	                br.close();
	            }
	            if (isr != null) {
	            	isr.close();
	            }
	            if (fis != null) {
	            	fis.close();
	            }
			}
		} else {
			// sb is still empty here, so the log ends after the colon and the method returns an
			// empty string.
			Logger2.error("not ... readExceptionString : " + sb.toString());
		}
		
        return sb.toString();
	}
	
	/**
	 * Needs log_exception_firebase to exist; if it is missing, opening it throws
	 * FileNotFoundException before any upload.
	 */
	private void processCrashFolder(Context context, File crashFolder) throws IOException, ClassNotFoundException {
		File deviceInfoLog = new File(crashFolder.getAbsolutePath() + File.separator + "log_device_info_firebase");
		File mlogLog = new File(crashFolder.getAbsolutePath() + File.separator + "log_mlog_firebase");
		File object_log = new File(crashFolder.getAbsolutePath() + File.separator + "log_exception_firebase");
		
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		
		try {
			fis = new FileInputStream(object_log);
			ois = new ObjectInputStream(fis);

			// Deserializing comes first, so the side logs are read and the report is uploaded only
			// when this succeeds.
			DeviceLog info = (DeviceLog) ois.readObject();

			readExceptionFile(deviceInfoLog);
			readExceptionFile(mlogLog);
			uploadReport(context, crashFolder);
		} finally {
			// The nested finally makes the file stream close even when closing the object stream
			// throws.
			try {
				if (ois != null) {
					ois.close();
				}
			} finally {
				if (fis != null) {
					fis.close();
				}
			}
		}
	}
	
	private void uploadReport(Context context, File crashFolder) throws IOException {
		MediaType MEDIA_TYPE_BINARY = MediaType.parse("application/octet-stream");
		MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain");
		
		File log_adb = new File(crashFolder.getAbsolutePath() + File.separator + "log_adb");
		File log_mobizen = new File(crashFolder.getAbsolutePath() + File.separator + "log_mlog");
		
		// Passes parts to postCrashLog in this order: app tag, OS release, app version, device
		// model, text of log_exception, then log_adb and log_mlog as binary. A RequestBody made
		// from a File reads it only when the request is written, so a missing file fails inside
		// execute().
		Call<?> call = ApiClient.create(context, ErrorReportAPI.class).postCrashLog(
				RequestBody.create(MEDIA_TYPE_PLAIN, APP_TAG),
				RequestBody.create(MEDIA_TYPE_PLAIN, "Android " + Build.VERSION.RELEASE),
				RequestBody.create(MEDIA_TYPE_PLAIN, getAppVersion(context)),
				RequestBody.create(MEDIA_TYPE_PLAIN, Build.MODEL),
				RequestBody.create(MEDIA_TYPE_PLAIN, readExceptionLog(crashFolder)),
				RequestBody.create(MEDIA_TYPE_BINARY, log_adb),
				RequestBody.create(MEDIA_TYPE_BINARY, log_mobizen));
		
		// execute() blocks until the response arrives, so this path must not run on the main
		// thread; the result is only logged.
		Response<?> response = call.execute();
		Logger2.error("retCode : " + response.code() + ", " + response.message() + " , " + response.isSuccessful());
	}
	
	public void sendPendingReports(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns with nothing sent and no folder deleted when there is no active, connected
		// network.
		if(connMgr.getActiveNetworkInfo() == null || !connMgr.getActiveNetworkInfo().isConnected()) {
			return;
		}
		
		File base = new File(crashInfo.getCrashFolderPath(context));
		Logger2.debug("base : " + base);
		if(base.exists()) {
			File[] files = base.listFiles();
			for(File crashFolder : files) {
				Logger2.debug("crashFolder : " + crashFolder);
				// Only directories count as crash reports; plain files at this level are left in
				// place.
				if (crashFolder.isDirectory()) {
					try {
						processCrashFolder(context, crashFolder);
						
					} catch (IOException e) {
						Logger2.logException(e);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} finally {
						// Runs after success and after either caught exception, so each report is
						// attempted once and then removed.
						deleteFolder(crashFolder);
					}
				}
			}
		}
	}

	/**
	 * Removes the entries directly inside, then the folder itself; File.delete returns false
	 * instead of throwing, so any entry that stays keeps the folder on disk without an error.
	 */
	public void deleteFolder(File endCrashFolder) {
		if (endCrashFolder != null && endCrashFolder.exists() && endCrashFolder.isDirectory()) {
			for(File f : endCrashFolder.listFiles())
				f.delete();
			Logger2.error("remove Exception File : " + endCrashFolder.getAbsolutePath());
			endCrashFolder.delete();
		}
	}
	
}
