package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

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

/**
 * Saves a crash report into its own timestamped folder: a copy of the running log, the serialized
 * exception and device and codec info.
 */
public class CrashLogger {

    public static final String EXCEPTION_LOG_FILE_NAME = "log_exception_firebase";
    public static final String MLOG_FILE_NAME = "log_mlog_firebase";
    public static final String DEVICE_INFO_FILE_NAME = "log_device_info_firebase";

    private Context context = null;
    private CrashInfo folderProvider = null;
    public CrashLogger(Context context) {
        this(context, new CrashInfo());
    }

    public CrashLogger(Context context, CrashInfo provider) {
        super();
        this.context = context;
        this.folderProvider = provider;
    }

    /**
     * Only these five YUV420 layouts count as supported. Any other value returns false and logs
     * nothing.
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
     * Writes device info followed by codec info using the platform default charset. Errors are
     * logged or printed, never thrown, so saveLog keeps going.
     */
    private void writeDeviceInfo(Context context, String logFolder) {
        File file = new File(logFolder + File.separator + DEVICE_INFO_FILE_NAME);

        FileOutputStream fout = null;
        OutputStreamWriter outw = null;

        try {
            if (file.exists()) {
                file.createNewFile();
            }
            // FileOutputStream truncates any earlier file, so each report replaces this file's
            // contents.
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
            if(fout != null) try { fout.close(); } catch (IOException e) {e.printStackTrace();}
            if(outw != null) try { outw.close(); } catch (IOException e) {e.printStackTrace();}
        }
    }

    /**
     * Writes the throwable wrapped in a DeviceLog with Java serialization. A
     * NotSerializableException or any other failure is logged, not rethrown.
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

    /**
     * The folder name is the current time to the second in fourteen digits. Two crashes within one
     * second share a folder and overwrite each other's files.
     */
    private String createLogFolder() {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        String folderName = format.format(new Date(System.currentTimeMillis()));
        File file = new File(folderProvider.getExceptionFolderPath(context) + File.separator + folderName);

        Logger2.v("ex : " + file.getAbsolutePath());
        if (!file.exists()) {
            // A failed mkdirs is only logged. The path is still returned, and the later writes
            // then fail and are logged.
            if (!file.mkdirs()) {
                Logger2.warn("fail create folder : " + file.getAbsolutePath());
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * MediaCodecList.getCodecCount and getCodecInfoAt need API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public String buildCodecInfo(Context context) throws Exception {

        StringBuilder ret = new StringBuilder();
        ret.append("==================CODEC INFO==================");
        ret.append("\n");

        ret.append("<CodecList>");
        ret.append("\n");
        // Only used to list each encoder name once, so it is cleared right after the listing.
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
                    // Stops at the first avc type, so one codec is never counted twice.
                    break;
                }
            }
        }

        codecs.clear();

        ret.append("\n");
        // If no codec is selected, the getName call throws; writeDeviceInfo catches and prints it,
        // leaving the file with device info only.
        MediaCodecInfo selectCodecInfo = CodecSelector.selectCodec();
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
        // Stays -1 when none of the codec's formats is in the supported set. Otherwise the first
        // supported format in the codec's own order wins.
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


    public String buildDeviceInfo(Context context) throws Exception {

        StringBuilder ret = new StringBuilder();
        ret.append("==================DEVICE INFO==================");
        ret.append("\n");
        ret.append("SUPPORT_NEON : ");
        ret.append(DeviceInfo2.supportsNeon());
        ret.append("\n");
        ret.append("==================DEVICE INFO==================\n");
        return ret.toString();
    }

    /**
     * Order matters: the folder must exist before the log copy and the two writes. A failed copy
     * is logged and the rest still runs. Returns the folder path even if it could not be created.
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
        return logFolder;
    }

}
