/*
 * Gathers crash diagnostics into a new timestamped folder under the root that CrashInfo gives and
 * returns the folder's path. saveLog copies the app log file, serializes a DeviceLog for the
 * throwable, writes a device and codec info file, then writes the report files: the in-app log
 * lines plus a text file holding the stack trace, device details and codec details. writeCrashLogs
 * and appendCrashLogs take exception text that is already formatted and do only the report-file
 * part. createLogFolder must run first, because every writer builds its file paths from the path
 * it returns. Each writer catches and logs its own I/O errors, so one failed file leaves the later
 * ones still to be written.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class CrashLogger {

    /**
     * Files that saveLog writes into the crash folder: the copied log file, the serialized
     * exception and the device and codec info.
     */
    public static final String EXCEPTION_LOG_FILE_NAME = "log_exception_firebase";
    public static final String MLOG_FILE_NAME = "log_mlog_firebase";
    public static final String DEVICE_INFO_FILE_NAME = "log_device_info_firebase";
	/**
	 * Files for the report path that writeReportFiles, writeCrashLogs and appendCrashLogs share,
	 * all placed beside the ones above.
	 */
	private static final String LOG_EXCEPTION_NAME = "log_exception";
	private static final String LOG_ADB_NAME = "log_adb";
	private static final String LOG_MLOG_NAME = "log_mlog";

    /**
     * Only createLogFolder reads this field, to resolve the crash root; the other methods use the
     * Context passed to them.
     */
    private Context context = null;
    private CrashInfo folderProvider = null;
    /**
     * Uses a fresh CrashInfo as the provider of the crash folder root.
     */
    public CrashLogger(Context context) {
        this(context, new CrashInfo());
    }

    public CrashLogger(Context context, CrashInfo provider) {
        super();
        this.context = context;
        this.folderProvider = provider;
    }

    /**
     * Returns true for five YUV420 layouts and logs the matching name; any other value returns
     * false without logging. buildCodecInfo uses it to pick the first color format it accepts.
     */
    private boolean isSupportedColorFormat(int colorFormat) {
        boolean supported = false;
        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                supported = true;
                Logger2.e("COLOR_FormatYUV420Planar");
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                supported = true;
                Logger2.e("COLOR_FormatYUV420PackedPlanar");
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                supported = true;
                Logger2.e("COLOR_FormatYUV420SemiPlanar");
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                supported = true;
                Logger2.e("COLOR_FormatYUV420PackedSemiPlanar");
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                supported = true;
                Logger2.e("COLOR_TI_FormatYUV420PackedSemiPlanar");
                break;
        }
        return supported;
    }

    /**
     * Writes the text of buildDeviceInfo and then buildCodecInfo into the device info file.
     * Opening a FileOutputStream without append replaces any earlier content. If a builder throws,
     * the second catch prints it, and close still flushes whatever was written before.
     */
    private void writeDeviceInfo(Context context, String logFolder) {
        File file = new File(logFolder + File.separator + DEVICE_INFO_FILE_NAME);

        FileOutputStream fout = null;
        OutputStreamWriter outw = null;

        try {
            if (file.exists()) {
                file.createNewFile();
            }
            fout = new FileOutputStream(file);
            outw = new OutputStreamWriter(fout);
            outw.write(buildDeviceInfo(context));
            outw.write(buildCodecInfo(context));
            outw.flush();
        } catch (IOException e) {
            Logger2.logException(e);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the writer first flushes its buffer to the stream; the second close covers
            // the case where the stream opened but the writer was never created.
            if(outw != null) try { outw.close(); } catch (IOException e) {e.printStackTrace();}
            if(fout != null) try { fout.close(); } catch (IOException e) {e.printStackTrace();}
        }
    }

    /**
     * Stores the throwable as a DeviceLog through Java object serialization, so this file holds
     * serialized binary data rather than text and must be read back with an ObjectInputStream.
     */
    private void writeException(Context context, String logFolder, Throwable e) {
        File file = new File(logFolder + File.separator + EXCEPTION_LOG_FILE_NAME);

        FileOutputStream fout = null;
        ObjectOutputStream objOut = null;

        try {
            if (file.exists()) {
                file.createNewFile();
            }
            fout = new FileOutputStream(file);
            objOut = new ObjectOutputStream(fout);

            DeviceLog info = new DeviceLog(e);
            objOut.writeObject(info);
            objOut.flush();

        } catch (IOException ex) {
            Logger2.logException(ex);
        } catch (Exception ex) {
            Logger2.logException(ex);
        } finally {
            if(objOut != null) try { objOut.close(); } catch (IOException ex) {ex.printStackTrace();}
            if(fout != null) try { fout.close(); } catch (IOException ex) {ex.printStackTrace();}
        }
    }

    private String createLogFolder() {
        // Local time from year down to second gives a 14-digit folder name; Locale.ENGLISH keeps
        // the digits ASCII on any device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        String folderName = format.format(new Date(System.currentTimeMillis()));
        File file = new File(folderProvider.getCrashFolderPath(context) + File.separator + folderName);

        Logger2.v("ex : " + file.getAbsolutePath());
        // Two crashes in the same second resolve to the same folder, so mkdirs is skipped and both
        // share it. A failed mkdirs is only logged and the path is still returned, so the file
        // opens that follow fail and their own handlers log the error.
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Logger2.warn("fail create folder : " + file.getAbsolutePath());
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Lists the encoders that handle video/avc, then reports the codec CodecSelector chose, that
     * codec's AVC color formats as raw integers, and the first format isSupportedColorFormat
     * accepts. Exceptions are left to the caller, which catches them in writeDeviceInfo.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public String buildCodecInfo(Context context) throws Exception {

        StringBuilder ret = new StringBuilder();
        ret.append("==================CODEC INFO==================");
        ret.append("\n");

        ret.append("<CodecList>");
        ret.append("\n");
        // The map only deduplicates codec names, so each encoder name appears once even when the
        // list repeats it.
        Map<String, MediaCodecInfo> codecs = new LinkedHashMap<String, MediaCodecInfo>();
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }
            for (String type : codecInfo.getSupportedTypes()) {
                if (type.equalsIgnoreCase("video/avc")) {
                    String name = codecInfo.getName();

                    if (!codecs.containsKey(name)) {
                        codecs.put(name, codecInfo);
                        ret.append(name);
                        ret.append("\n");
                    }
                    // After the first AVC match, the codec's remaining types are not scanned.
                    break;
                }
            }
        }

        codecs.clear();

        ret.append("\n");
        MediaCodecInfo selectCodecInfo = CodecSelector.getCodecInfo();
        ret.append("SelectFormat : ");
        ret.append(selectCodecInfo.getName());
        ret.append("\n");
        ret.append("<ColorFormatList>");
        ret.append("\n");
        MediaCodecInfo.CodecCapabilities capabilities = selectCodecInfo.getCapabilitiesForType("video/avc");
        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            ret.append(capabilities.colorFormats[i]);
            ret.append("\n");
        }
        ret.append("\n");
        // Stays -1 when no listed format is accepted. For example, with an unaccepted format
        // followed by COLOR_FormatYUV420SemiPlanar, the second one is selected and its name is
        // logged.
        int colorFormat = -1;
        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            int currentColorFormat = capabilities.colorFormats[i];
            if(isSupportedColorFormat(currentColorFormat) == false) continue;
            colorFormat = currentColorFormat;
            break;
        }

        ret.append("SelectColorFormat : ");
        ret.append(colorFormat);
        ret.append("\n");
        ret.append("==================CODEC INFO==================");
        ret.append("\n");
        return ret.toString();
    }


    /**
     * Short device block that saveLog writes; it holds only the NEON support value between two
     * banners.
     */
    public String buildDeviceInfo(Context context) throws Exception {

        StringBuilder ret = new StringBuilder();
        ret.append("==================DEVICE INFO==================");
        ret.append("\n");
        ret.append("SUPPORT_NEON : ");
        ret.append(DeviceInfo2.getNeonSupport());
        ret.append("\n");
        ret.append("==================DEVICE INFO==================\n");
        return ret.toString();
    }

    /**
     * The folder comes first because all later paths are built from it. The exception is then
     * recorded twice: as serialized data by writeException and as stack-trace text in the report
     * file. The folder path is returned even when some of the writes failed.
     */
    public String saveLog(Context context, Throwable e) {
        String logFolder = createLogFolder();
        try {
            FileUtils.copyFile(Logger2.getLogFilePath(), logFolder + File.separator + MLOG_FILE_NAME);
        } catch (IOException e1) {
            Logger2.logException(e1);
        }
        writeException(context, logFolder, e);
        writeDeviceInfo(context, logFolder);
        // Log.getStackTraceString turns the throwable into the plain text that writeLogFiles
        // places at the top of the exception file.
        writeReportFiles(context, logFolder, Log.getStackTraceString(e));
        return logFolder;
    }

    /**
     * The files the error report uploads: the adb log, the in-app log and the exception text.
     */
    private void writeReportFiles(Context context, String logPath, String exceptionLogs) {
        // Points an AdbLogger at the adb file in this folder with streaming off, writes Logger2's
        // collected log lines to the log_mlog file, then writes the exception text file. The same
        // sequence appears inline in writeCrashLogs.
        AdbLogger adbLogger = new AdbLogger(context);
        adbLogger.setOutputPath(logPath + File.separator + LOG_ADB_NAME);
        adbLogger.setStreaming(false);
        try {
            FileUtils.writeLogs(Logger2.getLogs(), logPath + File.separator + LOG_MLOG_NAME);
        } catch (IOException e) {
            Logger2.logException(e);
        }
        writeLogFiles(context, logPath, exceptionLogs);
    }

	/**
	 * @param context Android Application Context
	 * @return Locale display language
	 */
	private String getDisplayLanguage(Context context){
		// getDisplayLanguage with no argument names the language in the device's default locale,
		// so a French device reports "français" rather than "French".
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

		// An empty string stands for both a null and an empty operator name, so the report always
		// gets a value.
		String operator = "";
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
		// Accepts the same five YUV420 layouts as isSupportedColorFormat, but logs at info level
		// and rejects everything else through the default branch; getCodecInfo uses it for
		// selection.
		boolean result = true;

		switch (format) {
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
				Logger2.info("COLOR_FormatYUV420Planar");
				break;
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
				Logger2.info("COLOR_FormatYUV420PackedPlanar");
				break;
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
				Logger2.info("COLOR_FormatYUV420SemiPlanar");
				break;
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
				Logger2.info("COLOR_FormatYUV420PackedSemiPlanar");
				break;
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
		// Produces the same codec list, selected codec, color formats and chosen format as
		// buildCodecInfo, with wider banner spacing and with logColorFormat doing the selection;
		// this version goes into the report's exception file.
		StringBuilder builder = new StringBuilder();
		builder.append("\n\n==================CODEC INFO==================\n\n");

		// Codec list
			builder.append("<CodecList>\n");
			int mediaCodecCount = MediaCodecList.getCodecCount();
			LinkedHashMap<String, MediaCodecInfo> hardWareEncoderList = new LinkedHashMap<String, MediaCodecInfo>();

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
			// The map served only to deduplicate names, so it is emptied once the list is written.
			hardWareEncoderList.clear();

			// select codec
			builder.append("\n");
			MediaCodecInfo selectCodecInfo = CodecSelector.getCodecInfo();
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
			// Remains -1 when logColorFormat accepts none of the selected codec's formats.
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

	/**
	 * Device block for the report file: build manufacturer, model and serial, operator name,
	 * display language and DeviceInfo2 values. The deprecation suppression covers the Build.SERIAL
	 * read.
	 */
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
		builder.append("GOOGLEPLAY : ").append(DeviceInfo2.getGooglePlayFlag(context)).append("\n");
		builder.append("SUPPORT_NEON : ").append(DeviceInfo2.getNeonSupport()).append("\n");
		builder.append("RESOLUTION : ").append(DeviceInfo2.getResolution(context)).append("\n");
		builder.append("BUILD_SERIAL : ").append(android.os.Build.SERIAL).append("\n");
		builder.append("\n\n==================DEVICE INFO==================\n\n");

		return builder.toString();
	}

	/**
	 * Crash log write
	 */
	private void writeLogFiles(Context context, String path, String exceptionLog) {
		// Writes the exception text, then getDeviceInfo, then getCodecInfo into the log_exception
		// file, replacing any earlier content. If a builder throws, the text already written is
		// kept, because close flushes it before the finally block ends.
		File exceptionFile = new File(path + File.separator + LOG_EXCEPTION_NAME);;
		FileOutputStream outputStream = null;
		OutputStreamWriter streamWriter = null;

		try {
			if (exceptionFile.exists()) {
				exceptionFile.createNewFile();
			}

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
		adbLogger.setOutputPath(logPath + File.separator + LOG_ADB_NAME);
		adbLogger.setStreaming(false);

		try {
			FileUtils.writeLogs(Logger2.getLogs(), logPath + File.separator + LOG_MLOG_NAME);
		} catch(IOException e) {
			Logger2.logException(e);
		}

		writeLogFiles(context, logPath, exceptionLogs);
		return logPath;
	}

	/**
	 * Append crash log
	 * 
	 * @return path of the log folder
	 */
	public String appendCrashLogs(Context context, String exceptionLogs) {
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
