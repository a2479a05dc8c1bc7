package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Writes one crash report folder per call, named by the current time. It holds the exception with
 * device and codec info, the in-app log and the adb log path.
 */
public class CrashLogger{
	private static final String LOG_EXCEPTION_NAME = "log_exception";
	private static final String LOG_ADB_NAME = "log_adb";
	private static final String LOG_MLOG_NAME = "log_mlog";
	
	private Context context = null;
	private CrashInfo crashInfo = null;
	
	public CrashLogger(Context context){
		this(context, new CrashInfo());
	}
	
	public CrashLogger(Context context, CrashInfo crashInfo){
		this.context = context;
		this.crashInfo = crashInfo;
	}

	/**
	 * @param context Android Application Context
	 * @return Locale display language
	 */
	private String getDisplayLanguage(Context context){
		return context.getResources()
				.getConfiguration()
				.locale
				.getDisplayLanguage();
	}

	/**
	 * @param context Android Application Context
	 * @return Network operator name
	 */
	private String getOperatorName(Context context) {
		TelephonyManager tpm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		String operator = "";
		// Yields "" when the operator name is null or empty. getNetworkOperatorName may be called
		// up to three times.
		if (tpm.getNetworkOperatorName() != null && !tpm.getNetworkOperatorName().equals("")) {
			operator = tpm.getNetworkOperatorName();
		}

		return operator;
	}

	/**
	 * log codec color format
	 *
	 * @param format color format
	 * @return true if the color format is supported
	 */
	private boolean logColorFormat(int format) {
		// True only for the five listed YUV420 formats. Every other format gives false.
		boolean result = true;

		switch (format) {
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
				Logger2.info("COLOR_FormatYUV420Planar");
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
				Logger2.info("COLOR_FormatYUV420PackedPlanar");
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
				Logger2.info("COLOR_FormatYUV420SemiPlanar");
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
				Logger2.info("COLOR_FormatYUV420PackedSemiPlanar");
			case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
				Logger2.info("COLOR_TI_FormatYUV420PackedSemiPlanar");
				break;
			default:
				result = false;
				break;
		}

		return result;
	}

	/**
	 * @param context Android Application Context
	 * @return Codec information
	 * @throws Exception Exception
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private String getCodecInfo(Context context) throws Exception {
		StringBuilder builder = new StringBuilder();
		builder.append("\n\n==================CODEC INFO==================\n\n");

		// Codec list
			builder.append("<CodecList>\n");
			int mediaCodecCount = MediaCodecList.getCodecCount();
			LinkedHashMap<String, MediaCodecInfo> hardWareEncoderList = new LinkedHashMap<String, MediaCodecInfo>();

			// Lists each encoder that supports "video/avc" once by name. The map only removes
			// duplicates within this loop and is cleared right after.
			for (int index = 0; index < mediaCodecCount; index++) {
				MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(index);
				if (codecInfo.isEncoder()) {
					String[] types = codecInfo.getSupportedTypes();

					for (String type : types) {
						if (type.equalsIgnoreCase("video/avc")) {
							String codecName = codecInfo.getName();

							if(hardWareEncoderList.containsKey(codecName) == false){
								hardWareEncoderList.put(codecName, codecInfo);
								builder.append(codecName).append("\n");
								break;
							}
						}

					}
				}
			}
			hardWareEncoderList.clear();

			// select codec
			builder.append("\n");
			MediaCodecInfo selectCodecInfo = CodecSelector.select();
			builder.append("SelectFormat : ").append(selectCodecInfo.getName()).append("\n");

			// codec capabilities
			builder.append("<ColorFormatList>\n");
			MediaCodecInfo.CodecCapabilities capabilities = selectCodecInfo
					.getCapabilitiesForType("video/avc");
			for (int index = 0; index < capabilities.colorFormats.length; index++) {
				builder.append(capabilities.colorFormats[index]).append("\n");
			}

			// selected color format
			builder.append("\n");
			// Stays -1 when none of the selected codec's formats passes logColorFormat. Otherwise
			// the first match in the codec's own order wins.
			int selectColorFormat = -1;
			for (int index = 0; index < capabilities.colorFormats.length; index++) {
				int colorFormat = capabilities.colorFormats[index];
				if (logColorFormat(colorFormat)) {
					selectColorFormat = colorFormat;
					break;
				}
			}
		builder.append("SelectColorFormat : ").append(selectColorFormat)
				.append("\n");

		builder.append("\n\n==================CODEC INFO==================\n\n");
		return builder.toString();
	}

	@SuppressWarnings("deprecation")
	/**
	 * Get Device information
	 */
	private String getDeviceInfo(Context context) throws Exception {
		StringBuilder builder = new StringBuilder();

		builder.append("\n\n==================DEVICE INFO==================\n\n");
		builder.append("APP VERSION : ").append("1.0.3.4 [ChinaArm]").append("\n");
		builder.append("MANUFACTURE : ").append(android.os.Build.MANUFACTURER).append("\n");
		builder.append("MODEL : ").append(android.os.Build.MODEL).append("\n");
		builder.append("OPERATOR_NAME : ").append(getOperatorName(context)).append("\n");
		builder.append("LOCALE_INFO : ").append(getDisplayLanguage(context)).append("\n");
		builder.append("GOOGLEPLAY : ").append(DeviceInfo2.isGooglePlay(context)).append("\n");
		builder.append("SUPPORT_NEON : ").append(DeviceInfo2.supportsNeon()).append("\n");
		builder.append("RESOLUTION : ").append(DeviceInfo2.getResolution(context)).append("\n");
		builder.append("BUILD_SERIAL : ").append(android.os.Build.SERIAL).append("\n");
		builder.append("\n\n==================DEVICE INFO==================\n\n");

		return builder.toString();
	}

	/**
	 * Crash log write
	 */
	private void writeLogFiles(Context context, String path, String exceptionLog) {
		// The report file has a fixed name in the folder. FileOutputStream opens it without
		// append, so any earlier content is replaced.
		File exceptionFile = new File(path + File.separator + LOG_EXCEPTION_NAME);;
		FileOutputStream outputStream = null;
		OutputStreamWriter streamWriter = null;

		try {
			if (exceptionFile.exists()) {
				exceptionFile.createNewFile();
			}

			// An IOException is sent to Logger2. Any other exception, for example from gathering
			// device or codec info, is only printed.
			outputStream = new FileOutputStream(exceptionFile);
			streamWriter = new OutputStreamWriter(outputStream);

			// write exception
			streamWriter.write(exceptionLog);

			// write device information
			streamWriter.write(getDeviceInfo(context));
			streamWriter.write(getCodecInfo(context));
			streamWriter.flush();
		} catch (IOException e) {
			Logger2.logException(e);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The writer is closed before the stream so its buffered characters reach the stream
			// first.
			if (streamWriter != null) {
				try {
					streamWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Create log folder
	 * 
	 * @return absolute path of the log folder
	 */
	private String createLogFolder() {
		// The folder name is the local time to the second (14 digits). Two crashes in the same
		// second share one folder.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);

		Date date = new Date(System.currentTimeMillis());
		String dateString = dateFormat.format(date);

		File logFolder = null;
		logFolder = new File(crashInfo.getFolderPath(context) + File.separator + dateString);
		Logger2.verbose("ex : " + logFolder.getAbsolutePath());
		// A failed mkdirs is only logged. The path is still returned, and the writes into it then
		// fail with logged IOExceptions.
		if (logFolder.exists() == false && logFolder.mkdirs() == false)
			Logger2.warning("fail create folder : " + logFolder.getAbsolutePath());

		return logFolder.getAbsolutePath();
	}

	/**
	 * Write crash log
	 * 
	 * @param exceptionLogs
	 *            Exception log
	 * @return path of the log folder
	 */
	public String writeCrashLogs(Context context, String exceptionLogs) {
		String logPath = createLogFolder();

		// adb logger
		AdbLogger adbLogger = new AdbLogger(context);
		// Here the adb logger is only given an output path and set to non-streaming.
		adbLogger.setOutputPath(logPath + File.separator + LOG_ADB_NAME);
		adbLogger.setStreaming(false);

		try {
			FileUtils.writeLogs(Logger2.getLogs(), logPath + File.separator + LOG_MLOG_NAME);
		} catch(IOException e) {
			Logger2.logException(e);
		}

		// The exception file is written after the in-app log.
		writeLogFiles(context, logPath, exceptionLogs);
		return logPath;
	}

	/**
	 * Append crash log
	 * 
	 * @return path of the log folder
	 */
	public String appendCrashLogs(Context context, String exceptionLogs) {
		// Same steps as writeCrashLogs, except the in-app log goes through FileUtils.appendLogs
		// with its flag set to true.
		String logPath = createLogFolder();

		// adb logger
		AdbLogger adbLogger = new AdbLogger(context);
		adbLogger.setOutputPath(logPath + File.separator + LOG_ADB_NAME);
		adbLogger.setStreaming(false);

		try {
			FileUtils.appendLogs(Logger2.getLogs(), logPath + File.separator + LOG_MLOG_NAME, true);
		} catch(IOException e) {
			Logger2.logException(e);
		}

		writeLogFiles(context, logPath, exceptionLogs);
		return logPath;
	}
}
